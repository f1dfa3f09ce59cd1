package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient string adapter: gives an empty string on token 9 or on any failure.
 */
class StringJsonAdapter : o0OO0oo0_2<String>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: String?) {
        writer.oo00OooO(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): String? {
        // Any failure reading the value, such as an unexpected token, yields "" instead of
        // throwing.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    ""
                }
                else -> reader.ooOOoOoo()
            }
        }.getOrDefault("")
    }
}
