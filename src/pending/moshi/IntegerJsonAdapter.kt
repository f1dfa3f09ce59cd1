package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient int adapter: parses values read as strings and falls back to 0 on any failure.
 */
class IntegerJsonAdapter : o0OO0oo0_2<Int>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: Int?) {
        writer.oO0o0o0o(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): Int? {
        // Exceptions are caught and replaced with 0, so malformed input never aborts the parse.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    0
                }
                reader.oO000oo0() == 6 -> {
                    // Text like "42" gives 42; "4.2" or out-of-range text throws and ends as 0.
                    reader.ooOOoOoo().toInt()
                }
                else -> reader.oO00OOOo()
            }
        }.getOrDefault(0)
    }
}
