/*
 * Reads a long preference once from the current snapshot, returning default when the key is unset.
 */
package app.datastore

import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun DataStoreManager.getLong(key: String, default: Long): Long {
    return getDataStore().data.map { it[longPreferencesKey(key)] ?: default }.first()
}
