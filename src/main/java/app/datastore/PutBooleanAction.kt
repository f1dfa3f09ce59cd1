/*
 * Edit transform that stores value under key as a boolean preference, using the MutablePreferences
 * that edit passes in.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

class PutBooleanAction(
    private val key: String,
    private val value: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[booleanPreferencesKey(key)] = value
    }
}
