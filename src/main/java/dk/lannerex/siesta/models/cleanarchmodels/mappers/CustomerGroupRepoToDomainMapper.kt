/*
 * Builds a new CustomerGroup from a CustomerGroupResponse by copying its id and name; the block
 * body with an explicit return type works the same as the expression-bodied sibling mappers.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerGroupResponse

class CustomerGroupRepoToDomainMapper : BaseMapper<CustomerGroupResponse, CustomerGroup>() {

    override fun map(repoObject: CustomerGroupResponse): CustomerGroup {
        return CustomerGroup().also {
            it.id = repoObject.id
            it.name = repoObject.name
        }
    }

}
