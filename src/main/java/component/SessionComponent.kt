package component

/** The component a session is built from. */
interface SessionComponent
