/*
 * Stores pending discount codes as one string set under a single key in a preferences DataStore,
 * so they last across restarts.
 */
package co.belvirex.app.utils.repositories.discounts

import androidx.datastore.core.DataStore
import co.belvirex.app.di.app.RepositoryScope
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * Keeps the pending codes in a preferences DataStore, so they survive a restart.
 */
@RepositoryScope
class PendingDiscountsRepository @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : PendingDiscountsRepositoryInterface {

    /**
     * Reads one snapshot of the stored preferences; when the key is missing, the result is an
     * empty set.
     */
    override suspend fun get(): Set<String> = dataStore.data.first()[PENDING_DISCOUNTS].orEmpty()

    override suspend fun add(code: String) {
        // edit runs this read-modify-write as one transaction. Adding a code that is already there
        // leaves the set unchanged.
        dataStore.edit { it[PENDING_DISCOUNTS] = it[PENDING_DISCOUNTS].orEmpty() + code }
    }

    override suspend fun remove(code: String) {
        dataStore.edit { it[PENDING_DISCOUNTS] = it[PENDING_DISCOUNTS].orEmpty() - code }
    }

    override suspend fun clear() {
        // Removes the key instead of storing an empty set; get treats both cases the same way.
        dataStore.edit { it.remove(PENDING_DISCOUNTS) }
    }

    private companion object {
        val PENDING_DISCOUNTS = stringSetPreferencesKey("pending_discounts")
    }
}
