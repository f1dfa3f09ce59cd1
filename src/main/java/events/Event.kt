package events

/**
 * An event handed from one sink to the next.
 */
class Event(val name: String)
