/*
 * Has no fields and no data-class equality, so instances compare by identity.
 */
package dk.lannerex.siesta.events

class OpenApplicationEvent
