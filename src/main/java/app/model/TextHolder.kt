/*
 * Mutable holder for an optional string, exposed as a plain field.
 */
package app.model

class TextHolder {
    @JvmField
    var text: String? = null
}
