package data

/** The state of a session that a holder's provider refers to. */
class SessionState
