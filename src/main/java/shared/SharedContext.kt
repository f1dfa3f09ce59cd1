package shared

/** The one context that every session holder shares. */
object SharedContext {
    /**
     * JvmStatic lets Java call SharedContext.getInstance() directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getInstance(): SharedContext = this
}
