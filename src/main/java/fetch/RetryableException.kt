package fetch

/**
 * A fetch that failed for now and may be tried again later.
 */
class RetryableException(message: String? = null) : Exception(message)
