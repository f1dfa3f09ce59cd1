/*
 * Plain JUnit tests of AdLog's helpers: MD5 as upper-case hex, string interleaving, JSON path
 * building, the look-ahead that picks an encoding mode, penalty rule 1 over a ModuleMatrix, and
 * copying a collection into an array.
 */
package app.balance.util

import encoder.ModuleMatrix
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertSame
import org.junit.Test

class AdLogTest {

    @Test
    fun md5IsUpperCaseHexOfUtf8() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", AdLog.md5("abc"))
        // The input is a single non-ASCII character, so the hash covers its two UTF-8 bytes.
        assertEquals("66DDCD97CFDEABB2F6FB8A999B4BC76F", AdLog.md5("é"))
    }

    @Test
    fun interleaveAlternatesAndRejectsUnevenLengths() {
        // Characters alternate, starting with the first string, which may be one longer than the
        // second; any other difference in length throws.
        assertEquals("adbec", AdLog.interleave("abc", "de"))
        assertEquals("adbe", AdLog.interleave("ab", "de"))
        assertThrows(IllegalArgumentException::class.java) { AdLog.interleave("a", "bc") }
        assertThrows(IllegalArgumentException::class.java) { AdLog.interleave("abc", "d") }
    }

    @Test
    fun buildJsonPathNamesArraysByIndexAndObjectsByName() {
        // Depth 2: kind 1 at the first level gives index 2 as [2], and kind 3 at the second gives
        // the name as .id.
        assertEquals("$[2].id", AdLog.buildJsonPath(2, intArrayOf(1, 3), arrayOf(null, "id"), intArrayOf(2, 0)))
        assertEquals("$.", AdLog.buildJsonPath(2, intArrayOf(6, 5), arrayOf(null, null), intArrayOf(0, 0)))
    }

    @Test
    fun lookAheadPicksTheCheapestMode() {
        // Digits pick 0, capitals 1, lower case 2 and non-ASCII 5; an empty text with 3 as the
        // last argument returns 3.
        assertEquals(0, AdLog.lookAheadTest("12345678", 0, 0))
        assertEquals(1, AdLog.lookAheadTest("ABCDEFGHIJ", 0, 0))
        assertEquals(2, AdLog.lookAheadTest("abcdefghij", 0, 0))
        assertEquals(5, AdLog.lookAheadTest("\u00e9\u00e9\u00e9\u00e9\u00e9", 0, 0))
        assertEquals(3, AdLog.lookAheadTest("", 0, 3))
    }

    @Test
    fun penaltyRule1ScoresRunsOfFiveOrMore() {
        // 7 cells wide and 2 high; row 0 keeps its initial zeros.
        val matrix = ModuleMatrix(7, 2)
        matrix.cells[1].fill(1)
        matrix.cells[1][6] = 0
        // Row 0: a run of 7 scores 5; row 1: a run of 6 scores 4 and the lone 0 nothing.
        assertEquals(9, AdLog.applyMaskPenaltyRule1Internal(matrix, true))
        // Columns are two cells high, so none reaches five.
        assertEquals(0, AdLog.applyMaskPenaltyRule1Internal(matrix, false))
    }

    @Test
    fun toArrayIntoReusesALargeEnoughArrayAndGrowsAShortOne() {
        // Three slots for one element: the same array comes back with the unused slots null; for
        // two elements a one-slot array is replaced by a new one.
        val big = arrayOfNulls<Any?>(3)
        assertSame(big, AdLog.toArrayInto(listOf("a"), big))
        assertArrayEquals(arrayOf<Any?>("a", null, null), big)
        assertArrayEquals(arrayOf<Any?>("a", "b"), AdLog.toArrayInto(listOf("a", "b"), arrayOfNulls(1)))
        assertArrayEquals(arrayOf<Any?>("a"), AdLog.toArray(listOf("a")))
    }
}
