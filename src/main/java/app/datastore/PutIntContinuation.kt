/*
 * Writes an int under key into a mutable preferences edit, replacing any existing value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

suspend fun MutablePreferences.putInt(key: String, value: Int) {
    this[intPreferencesKey(key)] = value
}
