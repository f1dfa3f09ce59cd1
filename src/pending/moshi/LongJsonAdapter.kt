package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient long adapter: parses values read as strings and falls back to 0 on any failure.
 */
class LongJsonAdapter : o0OO0oo0_2<Long>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: Long?) {
        writer.oO0o0o0o(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): Long? {
        // Read failures and parse errors are swallowed, so the result is 0L rather than an
        // exception.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    0L
                }
                reader.oO000oo0() == 6 -> {
                    // Text outside the Long range or non-numeric text throws here and becomes 0L.
                    reader.ooOOoOoo().toLong()
                }
                else -> reader.o00oo0O0()
            }
        }.getOrDefault(0L)
    }
}
