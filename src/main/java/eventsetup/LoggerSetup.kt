package eventsetup

/**
 * Readies the event logger before a purchase is logged; the log needs no setup, so there is
 * nothing to do.
 */
object LoggerSetup {
    /**
     * Returns at once with no effect, however often it is called.
     */
    fun prepare() = Unit
}
