/*
 * Writes a string under key into a mutable preferences edit, replacing any existing value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

suspend fun MutablePreferences.putString(key: String, value: String) {
    this[stringPreferencesKey(key)] = value
}
