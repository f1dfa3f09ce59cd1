/*
 * Checks Classification.toString: Applink or Unclassified, chosen by the flag, with the label in
 * parentheses unless the label is null.
 */
package app.vpn.session

import org.junit.Assert.assertEquals
import org.junit.Test

class ClassificationTest {

    @Test
    fun textNamesKindAndLabel() {
        assertEquals("Applink(x)", Classification("x", true).toString())
        assertEquals("Unclassified(y)", Classification("y", false).toString())
        assertEquals("Applink", Classification(null, true).toString())
    }
}
