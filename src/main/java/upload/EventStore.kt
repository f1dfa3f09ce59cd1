package upload

import health.ErrorCodes

/**
 * Keeps track of the events sent: which were persisted, and how many were dropped and why.
 */
class EventStore {
    val persistence = Persistence()
    val healthMetrics = HealthMetrics()

    class Persistence {
        val persisted = mutableListOf<Any?>()

        fun recordSuccess(events: Iterable<*>) {
            // Every call appends, so events recorded twice are kept twice.
            persisted.addAll(events)
        }
    }

    class HealthMetrics {
        val dropped = mutableMapOf<Pair<ErrorCodes.ErrorCode, String>, Long>()

        fun recordDropped(count: Long, code: ErrorCodes.ErrorCode, key: String) {
            // Counts add up per code and key pair, and the first drop of a pair starts from 0.
            dropped[code to key] = (dropped[code to key] ?: 0L) + count
        }
    }
}
