/*
 * Wraps one Preferences DataStore, created on first use from the application context, behind
 * blocking read and write calls. Each call uses runBlocking, so the caller's thread waits until
 * the read or write completes.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import core.AppContext

object DataStoreManager {
    // 延迟获取DataStore，首次使用时才从应用Context创建
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore("PlaneAndroidDataStore")
    
    /**
     * The lazy wrapper defers reading AppContext.app until the first call, so the application
     * context must be set before any read or write.
     */
    private val dataStoreLazy = lazy { AppContext.app.dataStore }
    
    fun getDataStore(): DataStore<Preferences> = dataStoreLazy.value

    fun writeValue(value: Any, key: String) {
        runBlocking {
            PutValueAction(value, key)()
        }
    }

    fun getString(key: String, default: String): String {
        return runBlocking {
            // With no catch here, a read error in the data flow reaches the caller.
            getDataStore().data.map {
                it[stringPreferencesKey(key)] ?: default
            }.first()
        }
    }

    fun getInt(key: String, default: Int): Int {
        return runBlocking {
            // A read error is swapped for empty preferences, so getInt then returns default.
            getDataStore().data.catch {
                emit(emptyPreferences())
            }.map {
                // first() reads only the current snapshot and stops collecting.
                it[intPreferencesKey(key)] ?: default
            }.first()
        }
    }

    fun getBoolean(key: String): Boolean {
        return runBlocking {
            GetBooleanAction(key, false)()
        }
    }

}
