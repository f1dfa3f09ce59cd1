/*
 * Writes a long under key into a mutable preferences edit, replacing any existing value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

suspend fun MutablePreferences.putLong(key: String, value: Long) {
    this[longPreferencesKey(key)] = value
}
