package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient double adapter: parses values read as strings and falls back to 0 on any failure.
 */
class DoubleJsonAdapter : o0OO0oo0_2<Double>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: Double?) {
        writer.oO0o0o0o(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): Double? {
        // Any exception inside, including a number-format error, yields 0.0 instead of
        // propagating.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    0.0
                }
                // Token 6 values are parsed from text; a string like "abc" fails and falls through
                // to 0.0.
                reader.oO000oo0() == 6 -> reader.ooOOoOoo().toDouble()
                else -> reader.o00Ooo00()
            }
        }.getOrDefault(0.0)
    }
}
