/*
 * Field-less marker class whose instances compare only by identity.
 */
package dk.lannerex.siesta.events

class ShareSyncFinished
