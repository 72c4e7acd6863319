/*
 * Empty marker interface that BaseMapper requires of its domain types.
 */
package dk.lannerex.siesta.models.cleanarchmodels.domain

interface DomainItem {

}
