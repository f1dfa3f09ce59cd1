package app.ui.click

/**
 * The no-argument constructor leaves the message to the base class.
 */
class MessageException : BaseException {
    constructor()
    constructor(str: String?) : super(str)

    companion object {
        // Fixed so serialized instances stay compatible.
        const val serialVersionUID = 1L
    }
}
