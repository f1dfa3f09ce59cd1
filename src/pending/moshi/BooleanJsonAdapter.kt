package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient boolean adapter: a string value counts as true only when it is "true"; failures give false.
 */
class BooleanJsonAdapter : o0OO0oo0_2<Boolean>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: Boolean?) {
        writer.oO000oo0(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): Boolean? {
        // Any failure, including a malformed token, gives false rather than an exception.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    false
                }
                // Only the exact text "true" is true, so "TRUE" or "1" read as false.
                reader.oO000oo0() == 6 -> reader.ooOOoOoo() == "true"
                else -> reader.o0oOOoOo()
            }
        }.getOrDefault(false)
    }
}
