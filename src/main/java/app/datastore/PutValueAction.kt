/*
 * Writes one value by its runtime type: Boolean and Float go through the transform classes, while
 * Int, Long and String use inline edit lambdas.
 */
package app.datastore

import androidx.datastore.preferences.core.edit

class PutValueAction(
    private val value: Any,
    private val key: String
) {
    // Values of other types are ignored.
    suspend operator fun invoke(): Result<Unit> {
        // runCatching turns any thrown exception, such as a failed edit, into a failed Result
        // instead of rethrowing it.
        return runCatching {
            when (value) {
                is Boolean -> DataStoreManager.getDataStore().edit(PutBooleanAction(key, value))
                is Float -> DataStoreManager.getDataStore().edit(PutFloatAction(key, value))
                is Int -> DataStoreManager.getDataStore().edit { it.putInt(key, value) }
                is Long -> DataStoreManager.getDataStore().edit { it.putLong(key, value) }
                is String -> DataStoreManager.getDataStore().edit { it.putString(key, value) }
            }
        }
    }
}
