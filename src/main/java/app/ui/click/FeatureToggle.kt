package app.ui.click

/**
 * Whether a button tap is logged as an event, read from a system property like the app's other
 * settings; on unless the property says false.
 */
object FeatureToggle {
    /**
     * Unset means on; any value other than "true", in any case, turns it off.
     */
    fun isEnabled(): Boolean = System.getProperty("balance.click.log", "true").toBoolean()
}
