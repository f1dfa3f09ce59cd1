/*
 * Formats the applink flag as a name, e.g. "Applink(x)", or bare when label is null.
 */
package app.vpn.session

class Classification(val label: String?, val applink: Boolean) {
    override fun toString(): String {
        val s = if (applink) "Applink" else "Unclassified"
        return if (label != null) "$s($label)" else s
    }
}
