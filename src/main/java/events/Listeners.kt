package events

/**
 * Receivers of events.
 */
object Listeners {
    interface Sink {
        fun onEvent(event: Event)
    }
}
