package app.ads2

/**
 * The settings a shake-started session runs with, once one has been set up.
 */
class SessionConfig
