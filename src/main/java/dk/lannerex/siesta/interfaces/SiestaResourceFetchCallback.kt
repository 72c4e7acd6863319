/*
 * Reports a fetched, possibly null Realm resource together with its Intent, or reports an error.
 */
package dk.lannerex.siesta.interfaces

import android.content.Intent
import io.realm.RealmModel

interface SiestaResourceFetchCallback {

    fun onResourceFetched(resource: RealmModel?, intent: Intent)
    fun onFetchError(e: Throwable)
}
