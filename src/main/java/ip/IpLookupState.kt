package ip

/**
 * State of the IP-country lookup: the retries left, and whether the address is in mainland China.
 */
object IpLookupState {
    /**
     * Volatile, so a write on one thread is seen by readers on others.
     */
    @Volatile
    var retryCount: Int = 3

    @Volatile
    var isInChina: Boolean = false
}
