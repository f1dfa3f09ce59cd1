package app.ui.click

/**
 * Base of the app's own exceptions; carries an optional message.
 */
open class BaseException : RuntimeException {
    /**
     * Neither constructor sets a cause; the message may be null.
     */
    constructor()
    constructor(message: String?) : super(message)
}
