/*
 * Declares a one-object conversion from a response model to a domain item and builds the list
 * conversions on top of it, so each subclass only implements map.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.DomainItem
import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel
import io.realm.RealmList

abstract class BaseMapper<in R : BaseResponseModel, D : DomainItem> {

    abstract fun map(repoObject: R): D


    fun mapList(repoObjectList: List<R>): List<D> {
        val mapped = mutableListOf<D>()
        repoObjectList.forEach {
            mapped.add(map(it))
        }
        return mapped
    }

    /**
     * Same loop as mapList, but it fills a RealmList for domain fields typed as RealmList.
     */
    fun mapRealmList(repoObjectList: List<R>): RealmList<D> {
        val mapped = RealmList<D>()
        repoObjectList.forEach {
            mapped.add(map(it))
        }
        return mapped
    }

}
