/*
 * Exception with an optional message, extending BaseException.
 */
package app.ui.click

class MessageException : BaseException {
    constructor()
    constructor(message: String?) : super(message)

    companion object {
        const val serialVersionUID = 1L
    }
}
