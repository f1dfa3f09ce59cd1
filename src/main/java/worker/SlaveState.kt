package worker

/**
 * Where a pooled task stands.
 */
enum class SlaveState { WAITING, READY }
