/*
 * Turns a StockItemResponse into a StockItem, copying the quantity and flattening the nested
 * warehouse into id, name and countries fields. When the warehouse is null, all three become null.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.StockItemResponse

class StockRepoToDomainMapper : BaseMapper<StockItemResponse, StockItem>() {

    override fun map(
        repoObject: StockItemResponse
    ): StockItem {

        val stockItem = StockItem()
        stockItem.quantity = repoObject.quantity

        val repoWarehouse = repoObject.warehouse
        stockItem.warehouseId = repoWarehouse?.id
        stockItem.warehouseName = repoWarehouse?.name
        stockItem.warehouseCountries = repoWarehouse?.countries
        return stockItem
    }
}
