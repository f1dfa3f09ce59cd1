package moshi

import ooOoO0o.o0OO0oo0_2
import ooOoO0o.oO00OOOo_2
import ooOoO0o.oOOOo000_2

/**
 * Lenient float adapter: parses values read as strings and falls back to 0 on any failure.
 */
class FloatJsonAdapter : o0OO0oo0_2<Float>() {

    override fun o00o0OO0(writer: oOOOo000_2, value: Float?) {
        writer.oO0o0o0o(value)
    }

    override fun o00oo0o0(reader: oO00OOOo_2): Float? {
        // A malformed string or a reader failure is swallowed here, so a bad value reads as 0f
        // rather than aborting the whole parse.
        return runCatching {
            when {
                reader.oO000oo0() == 9 -> {
                    reader.oOOOo000()
                    0f
                }
                // Values at token 6 are parsed from their text, so "1.5" gives 1.5f.
                reader.oO000oo0() == 6 -> reader.ooOOoOoo().toFloat()
                else -> reader.o00Ooo00().toFloat()
            }
        }.getOrDefault(0f)
    }
}
