/*
 * Maps the nested OrderTypeResponse of OrderTypeListResponse to an OrderType by copying id, name
 * and mappingValue unchanged; lists of them go through mapList or mapRealmList.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderTypeListResponse

class OrderTypeRepoToDomainMapper : BaseMapper<OrderTypeListResponse.OrderTypeResponse, OrderType>() {

    override fun map(repoObject: OrderTypeListResponse.OrderTypeResponse) = OrderType().also {
        it.id = repoObject.id
        it.name = repoObject.name
        it.mappingValue = repoObject.mappingValue
    }

}
