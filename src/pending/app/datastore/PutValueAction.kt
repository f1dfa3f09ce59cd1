package app.datastore

import androidx.datastore.preferences.core.edit

class PutValueAction(
    private val value: Any,
    private val key: String
) {
    // Values of other types are ignored.
    suspend operator fun invoke(): Result<Unit> {
        // Failures thrown by edit, such as write errors, come back as a failed Result instead of
        // propagating.
        return runCatching {
            // Any other type matches no branch, writes nothing, and still returns success.
            when (value) {
                is Boolean -> DataStoreManager.dataStore.edit(PutBooleanAction(key, value))
                is Float -> DataStoreManager.dataStore.edit(PutFloatAction(key, value))
                is Int -> DataStoreManager.dataStore.edit(PutIntContinuation(key, value))
                is Long -> DataStoreManager.dataStore.edit(PutLongContinuation(key, value))
                is String -> DataStoreManager.dataStore.edit(PutStringContinuation(key, value))
            }
        }
    }
}
