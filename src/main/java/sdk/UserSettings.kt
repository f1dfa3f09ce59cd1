package sdk

import app.datastore.DataStoreManager

/**
 * The user's settings, loaded from the app's DataStore.
 */
object UserSettings {
    /**
     * Disabled until load runs; load replaces the whole Setting object.
     */
    var setupSetting = Setting(false)
        private set

    fun load() {
        setupSetting = Setting(DataStoreManager.getBoolean("setup_setting_enabled"))
    }

    class Setting(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }
}
