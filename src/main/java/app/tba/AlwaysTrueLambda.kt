package app.tba

/* 始终返回 “true” 的 lambda */
internal object AlwaysTrueLambda : (Boolean) -> Boolean {
    /**
     * The argument is ignored; the result is always true.
     */
    override fun invoke(p1: Boolean): Boolean {
        return true
    }

}
