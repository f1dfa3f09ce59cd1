/*
 * Edit transform that stores value under key as a float preference, replacing any earlier entry
 * with that name.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

class PutFloatAction(
    private val key: String,
    private val value: Float
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[floatPreferencesKey(key)] = value
    }
}
