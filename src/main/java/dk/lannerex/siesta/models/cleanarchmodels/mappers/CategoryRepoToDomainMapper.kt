/*
 * Copies id and name from a CategoryResponse into a new Category; ProductRepoToDomainMapper uses
 * it for a product's category list.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Category
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.CategoryResponse

class CategoryRepoToDomainMapper : BaseMapper<CategoryResponse, Category>() {

    override fun map(repoObject: CategoryResponse) = Category().also {
        it.id = repoObject.id
        it.name = repoObject.name
    }

}
