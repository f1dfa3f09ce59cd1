/*
 * Reads a boolean preference once: invoke wraps the store's Preferences flow in a mapping flow,
 * whose collector forwards the value under key (or defaultValue if absent), and first() returns
 * that first mapped value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GetBooleanAction(
    private val key: String, 
    private val defaultValue: Boolean
) {
    suspend operator fun invoke(): Boolean {
        // first() ends collection after one snapshot, so later edits to the store are not seen by
        // this call.
        return GetBooleanFlow(DataStoreManager.getDataStore().data, key, defaultValue).first()
    }
    
    // Maps each stored Preferences snapshot to the value under key, falling back to defaultValue.
    private class GetBooleanFlow(
        private val upstream: Flow<Preferences>, 
        private val key: String, 
        private val defaultValue: Boolean
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(GetBooleanCollector(collector, key, defaultValue))
        }
        
        private class GetBooleanCollector(
            private val downstream: FlowCollector<Boolean>,
            private val key: String,
            private val defaultValue: Boolean
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The key object is rebuilt for each snapshot, but keys compare by name, so the
                // lookup still matches.
                downstream.emit(value[booleanPreferencesKey(key)] ?: defaultValue)
            }
        }
    }
}
