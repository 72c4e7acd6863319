package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Metadata
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductResponse

/**
 * This mapper covers the following mappings:
 *
 * [ProductResponse] -> [Product]
 *
 * It also covers the sub mappings taking place underneath: metadata entries are mapped
 * to [Metadata], categories and stock are mapped by [CategoryRepoToDomainMapper] and
 * [StockRepoToDomainMapper].
 */
class ProductRepoToDomainMapper : BaseMapper<ProductResponse, Product>() {

    /**
     * Copies scalar fields directly; nested collections are mapped only when present, otherwise
     * the Product keeps its defaults.
     */
    override fun map(repoObject: ProductResponse): Product {
        val product = Product()

        product.id = repoObject.id
        product.quantity = repoObject.quantity
        product.priceFormatted = repoObject.priceFormatted
        product.price = repoObject.price
        product.sku = repoObject.sku
        product.name = repoObject.name
        product.description = repoObject.description
        product.cover = repoObject.cover
        product.manufacturer = repoObject.manufacturer

        // Metadata
        repoObject.metadata?.let {
            // Each map entry becomes one Metadata appended to the product's existing list, in the
            // map's iteration order.
            it.entries.forEach { m ->
                product.metadata.add(Metadata().apply {
                    this.key = m.key
                    this.value = m.value
                })
            }
        }

        repoObject.categories?.let {
            // Replaces the categories list rather than appending to it.
            product.categories = CategoryRepoToDomainMapper().mapRealmList(it)
        }

        repoObject.stock?.let {
            // Stock is likewise replaced wholesale by the mapped list.
            product.stock = StockRepoToDomainMapper().mapRealmList(it)
        }

        return product
    }

}
