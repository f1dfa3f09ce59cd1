package session

/**
 * Observes a session; the listener runs a step of it when asked.
 */
object SessionObserver {
    interface Listener {
        /**
         * Runs one step when called; the caller decides what the returned value means.
         */
        fun execute(): Any?
    }
}
