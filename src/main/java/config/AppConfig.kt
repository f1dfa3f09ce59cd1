package config

/**
 * The app's settings, read from system properties so that a host can point the app at its own
 * servers; without them the debug switch is off and the app's own addresses are used.
 */
object AppConfig {

    /**
     * An unset property is null, which toBoolean reads as false; only "true", in any case, turns
     * it on.
     */
    @JvmField
    val DEBUG: Boolean = System.getProperty("balance.debug").toBoolean()

    val isDebug: Boolean get() = DEBUG

    /** The TBA collector that every analytics record is posted to. */
    val collectorUrl: String = System.getProperty("balance.collector.url", "https://collect.example/how/burbank/edwina")

    /** The IP-country lookup. */
    val ipInfoUrl: String = System.getProperty("balance.ip.url", "https://ipinfo.io/json")
}
