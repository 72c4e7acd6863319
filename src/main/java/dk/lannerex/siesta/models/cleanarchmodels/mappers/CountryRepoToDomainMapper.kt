/*
 * Copies id, name and iso from a CountryResponse onto a new Country, one field each, with no
 * conversion.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CountryResponse

class CountryRepoToDomainMapper : BaseMapper<CountryResponse, Country>() {

    override fun map(repoObject: CountryResponse) = Country().also {
        it.id = repoObject.id
        it.name = repoObject.name
        it.iso = repoObject.iso
    }

}
