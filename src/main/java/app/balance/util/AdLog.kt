/*
 * Gathers unrelated helpers in one companion object: logging entry points, Remote Config access,
 * MD5 hex hashing, copying collections into arrays, an encodation-mode look-ahead, a module-run
 * mask penalty and JSON path building. Every log overload ends in logWithTag, so tags only matter
 * there. The instance side acts as a Firebase ComponentFactory and as the OkHttp Callback for an
 * IP country lookup. A failed or empty reply re-enqueues the same request with a fresh AdLog
 * callback while IpLookupState.retryCount is positive. A parsed reply sets
 * IpLookupState.isInChina, so the retry budget and the result live in IpLookupState and are shared
 * by every callback in the chain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.balance.util

import android.widget.Toast
import app.datastore.DataStoreManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent
import config.AppConfig
import core.AppContext
import encoder.ModuleMatrix
import ip.IpLookupState
import kotlinx.coroutines.internal.Symbol
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import registry.ComponentCreator
import java.io.IOException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Locale
import java.lang.reflect.Array as JavaArray

class AdLog : ComponentCreator, Callback, ComponentFactory<Any?> {

    companion object {
        /**
         * INSTANCE and SHARED are two separate objects; AdLog has no instance fields, so either
         * one behaves the same as any new AdLog().
         */
        @JvmField
        val INSTANCE = AdLog()

        /**
         * Returned by toArray for an empty collection, so every empty result is this same
         * zero-length array.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        internal val CONDITION_FALSE = Symbol("CONDITION_FALSE")

        @JvmField
        internal val EMPTY = Symbol("EMPTY")

        @JvmField
        internal val OFFER_SUCCESS = Symbol("OFFER_SUCCESS")

        @JvmField
        internal val OFFER_FAILED = Symbol("OFFER_FAILED")

        @JvmField
        internal val POLL_FAILED = Symbol("POLL_FAILED")

        @JvmField
        internal val ENQUEUE_FAILED = Symbol("ENQUEUE_FAILED")

        @JvmField
        internal val ON_CLOSE_HANDLER_INVOKED = Symbol("ON_CLOSE_HANDLER_INVOKED")

        @JvmField
        val SHARED = AdLog()

        // Logging is switched off; messages are dropped.
        @JvmStatic
        fun logWithTag(message: String, tag: String?) {
        }

        @JvmStatic
        fun log(message: String) {
            // Default-tag overload; whether anything is printed depends entirely on logWithTag.
            logWithTag(message, "Balance")
        }

        @JvmStatic
        fun log(message: String, tag: String?) {
            logWithTag(message, tag)
        }

        /**
         * Reads AppConfig.DEBUG on every call, so it reflects that flag's current value.
         */
        @JvmStatic
        fun isDebug(): Boolean = AppConfig.DEBUG

        /**
         * Resolves the instance through getFirebaseAppInstance on each call; nothing is cached
         * here.
         */
        @JvmStatic
        fun getRemoteConfig(): FirebaseRemoteConfig = getFirebaseAppInstance()

        val remoteConfig: FirebaseRemoteConfig
            /**
             * The JvmName keeps the Java-side getter named remoteConfig() instead of
             * getRemoteConfig(), which the function above already uses.
             */
            @JvmName("remoteConfig") get() = getFirebaseAppInstance()

        @JvmStatic
        fun hasReferrer(): Boolean = isReferred()

        /**
         * encode and encodeValue give identical results: both return the 32-character upper-case
         * MD5 hex of the text.
         */
        @JvmStatic
        fun encode(text: String): String = md5(text)

        @JvmStatic
        fun encodeValue(text: String): String = md5(text)

        @JvmStatic
        fun logAdmob(message: String) {
            logWithTag(message, "BalanceAdmob")
        }

        @JvmStatic
        fun logVpn(message: String) {
            logWithTag(message, "BalanceVpn")
        }

        @JvmStatic
        fun showToast(message: String?) {
            // Uses the context held by AppContext; Toast.makeText needs a thread with a Looper, so
            // callers normally invoke this from the main thread.
            Toast.makeText(AppContext.context, message, Toast.LENGTH_SHORT).show()
        }

        /**
         * 获取firebase实例
         */
        @JvmStatic
        fun getFirebaseAppInstance(): FirebaseRemoteConfig {
            // FirebaseApp.getInstance() returns the default app and throws IllegalStateException
            // if it has not been initialized yet.
            val app: FirebaseApp = FirebaseApp.getInstance()
            // Asks the RemoteConfigComponent registered in that app for the config bound to the
            // "firebase" namespace.
            val remoteConfig: FirebaseRemoteConfig =
                app.get(RemoteConfigComponent::class.java).get("firebase")
            return remoteConfig
        }

        /**
         * 构造跳转地址
         */
        @JvmStatic
        fun buildConsoleUrl(projectId: String, packageName: String): String {
            // The console host is passed as the first %s; for example, projectId "demo" and
            // packageName "a.b" give a path ending in /project/demo/performance/app/android:a.b.
            return String.format(
                "%s/project/%s/performance/app/android:%s",
                "https://console.firebase.google.com",
                projectId,
                packageName
            )
        }

        /**
         * 是否有推荐人
         */
        @JvmStatic
        fun isReferred(): Boolean {
            // The result is whatever DataStoreManager holds under the key "referBoolean".
            return DataStoreManager.getBoolean("referBoolean")
        }

        @JvmStatic
        fun today(): String {
            // A new SimpleDateFormat per call, since that class is not thread-safe; the default
            // locale and time zone decide the date, e.g. "2024-03-07"-style output.
            return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
        }

        /**
         * Stores the rounded-up counts and marks every mode that shares the smallest count.
         */
        @JvmStatic
        fun findMinimums(charCounts: FloatArray, intCharCounts: IntArray, mins: ByteArray): Int {
            // All three arrays must hold at least six entries. Example: counts {1.5, 2, 2, 2, 3,
            // 2.25} round up to {2, 2, 2, 2, 3, 3}, the method returns 2 and mins becomes {1, 1,
            // 1, 1, 0, 0}.
            Arrays.fill(mins, 0.toByte())
            var min = Int.MAX_VALUE
            for (i in 0 until 6) {
                val current = Math.ceil(charCounts[i].toDouble()).toInt()
                intCharCounts[i] = current
                if (min > current) {
                    // A new, smaller minimum wipes the marks of earlier modes so that only ties
                    // with the current minimum remain marked.
                    Arrays.fill(mins, 0.toByte())
                    min = current
                }
                if (min == current) {
                    mins[i]++
                }
            }
            return min
        }

        @JvmStatic
        fun isX12Char(c: Char): Boolean {
            // True for CR, '*', '>', space, digits and upper-case letters; the look-ahead treats
            // CR, '*' and '>' as the deciding characters when C40 and X12 tie.
            return c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
        }

        @JvmStatic
        fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // For an empty collection only index 0 is cleared, which marks the end for callers
            // that read up to the first null.
            if (size == 0) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        JavaArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    // The size is taken only as a hint: the loop grows or trims its array if the
                    // iterator yields more or fewer elements than size said.
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grow by half, capped just below the largest array size.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When the caller's array is used and not filled, a null terminator
                            // follows the last element. A freshly allocated array is instead
                            // trimmed to exactly next elements.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // Reached when size was non-zero but the iterator yielded nothing; handled like an
                // empty collection.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Penalty for runs of five or more equal modules in a row (or column).
         */
        @JvmStatic
        fun applyMaskPenaltyRule1Internal(matrix: ModuleMatrix, isHorizontal: Boolean): Int {
            // cells is indexed [row][column]. Horizontal scans take each row (height of them)
            // across the width, and vertical scans take each column.
            val iLimit = if (isHorizontal) matrix.height else matrix.width
            val jLimit = if (isHorizontal) matrix.width else matrix.height
            val array = matrix.cells
            var penalty = 0
            for (i in 0 until iLimit) {
                // -1 matches no module value, so the first cell of every line always starts a
                // fresh run of length 1.
                var prevBit: Byte = -1
                var numSameBitCells = 0
                for (j in 0 until jLimit) {
                    val bit: Byte = if (isHorizontal) {
                        array[i][j]
                    } else {
                        array[j][i]
                    }
                    if (bit == prevBit) {
                        numSameBitCells++
                    } else {
                        // A finished run of n ≥ 5 equal modules adds n - 2: a run of 7 adds 7 - 5
                        // + 3 = 5, and a run of 4 adds nothing.
                        if (numSameBitCells >= 5) {
                            numSameBitCells -= 5
                            penalty += numSameBitCells + 3
                        }
                        numSameBitCells = 1
                        prevBit = bit
                    }
                }
                // The last run of a line has no differing cell to end it, so it is scored here
                // after the inner loop.
                if (numSameBitCells >= 5) {
                    numSameBitCells -= 5
                    penalty = numSameBitCells + 3 + penalty
                }
            }
            return penalty
        }

        @JvmStatic
        fun toArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result = EMPTY_ARRAY
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // Grow by half, capped just below the largest array size.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // Fewer elements arrived than size promised, so the array is trimmed
                            // to the count actually read.
                            result = Arrays.copyOf(result, next)
                            return result
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /**
         * Estimates which encodation mode is cheapest for the text starting at [startPos].
         */
        @JvmStatic
        fun lookAheadTest(message: String, startPos: Int, currentMode: Int): Int {
            // Mode numbers as used below: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDF, 5 Base256. A start
            // position at or past the end keeps currentMode.
            if (startPos >= message.length) {
                return currentMode
            }
            val charCounts: FloatArray
            // Starting costs: from ASCII each other mode costs 1 to enter (Base256 1.25). From any
            // other mode all costs are one higher and the current mode is free, e.g. currentMode 3
            // gives {1, 2, 2, 0, 2, 2.25}.
            if (currentMode == 0) {
                charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                charCounts[currentMode] = 0.0f
            }
            var charsProcessed = 0
            while (true) {
                val pos = startPos + charsProcessed
                // End of text: ASCII wins any tie for the minimum. Modes 5, 4, 2 and 3 win only as
                // the sole minimum, checked in that order, and every other case returns 1.
                if (pos == message.length) {
                    val mins = ByteArray(6)
                    val intCharCounts = IntArray(6)
                    val min = findMinimums(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (k in 0 until 6) {
                        minCount += mins[k]
                    }
                    if (intCharCounts[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && mins[5] > 0) {
                        return 5
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    return 1
                }
                val c = message[pos]
                charsProcessed++
                if (c in '0'..'9') {
                    charCounts[0] += 0.5f
                } else if (isExtendedAscii(c)) {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 2.0f
                } else {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 1.0f
                }
                // C40 and Text differ only in which letter case is cheap. Their own characters
                // cost 2/3, characters 128–255 cost 8/3 and the rest 4/3.
                if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
                    charCounts[1] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    charCounts[1] += 2.6666667f
                } else {
                    charCounts[1] += 1.3333334f
                }
                if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
                    charCounts[2] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    charCounts[2] += 2.6666667f
                } else {
                    charCounts[2] += 1.3333334f
                }
                // X12 charges 2/3 for its own set and 13/3 or 10/3 otherwise, so one foreign
                // character quickly makes it unattractive.
                if (isX12Char(c)) {
                    charCounts[3] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    charCounts[3] += 4.3333335f
                } else {
                    charCounts[3] += 3.3333333f
                }
                // The EDF set is the range from space to '^', at 3/4 each.
                if (c in ' '..'^') {
                    charCounts[4] += 0.75f
                } else if (isExtendedAscii(c)) {
                    charCounts[4] += 4.25f
                } else {
                    charCounts[4] += 3.25f
                }
                charCounts[5] += 1.0f
                // After four characters, an early decision is tried on every further character.
                // continue means the counts are still too close and the scan goes on.
                if (charsProcessed >= 4) {
                    val intCharCounts = IntArray(6)
                    val mins = ByteArray(6)
                    findMinimums(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (k in 0 until 6) {
                        minCount += mins[k]
                    }
                    val asciiCount = intCharCounts[0]
                    val base256Count = intCharCounts[5]
                    // ASCII is chosen early only if it is strictly cheaper than all five other
                    // modes; a tie does not end the scan.
                    if (asciiCount < base256Count && asciiCount < intCharCounts[1] && asciiCount < intCharCounts[2] &&
                        asciiCount < intCharCounts[3] && asciiCount < intCharCounts[4]
                    ) {
                        return 0
                    }
                    // If Base256 is cheaper than ASCII, or none of modes 1–4 shares the minimum,
                    // control falls to the final return of 5.
                    if (base256Count >= asciiCount) {
                        val c40Min = mins[1]
                        val textMin = mins[2]
                        val x12Min = mins[3]
                        val edfMin = mins[4]
                        if (c40Min + textMin + x12Min + edfMin != 0) {
                            if (minCount == 1 && edfMin > 0) {
                                return 4
                            }
                            if (minCount == 1 && textMin > 0) {
                                return 2
                            }
                            if (minCount == 1 && x12Min > 0) {
                                return 3
                            }
                            val c40Count = intCharCounts[1]
                            val c40CountPlusOne = c40Count + 1
                            // C40 needs a margin: its count plus one must still beat ASCII,
                            // Base256, EDF and Text before it is considered against X12.
                            if (c40CountPlusOne < asciiCount && c40CountPlusOne < base256Count &&
                                c40CountPlusOne < intCharCounts[4] && c40CountPlusOne < intCharCounts[2]
                            ) {
                                val x12Count = intCharCounts[3]
                                if (c40Count < x12Count) {
                                    return 1
                                }
                                if (c40Count == x12Count) {
                                    // On a C40/X12 tie, the scan looks ahead: an X12-only
                                    // character (CR, '*', '>') found before any non-X12 character
                                    // selects X12, otherwise C40.
                                    var p = startPos + charsProcessed + 1
                                    while (p < message.length) {
                                        val tc = message[p]
                                        if (tc == '\r' || tc == '*' || tc == '>') {
                                            return 3
                                        }
                                        if (!isX12Char(tc)) {
                                            break
                                        }
                                        p++
                                    }
                                    return 1
                                }
                            }
                            continue
                        }
                    }
                    return 5
                }
            }
        }

        /**
         * Upper-case hex MD5 of the UTF-8 bytes of [text].
         */
        @JvmStatic
        fun md5(text: String): String {
            val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
            val digest = MessageDigest.getInstance("MD5")
            val bytes = text.toByteArray(Charsets.UTF_8)
            digest.update(bytes)
            // MD5 produces 16 bytes, so the normal result is 32 hex characters; the empty-string
            // returns cover only a null or empty digest.
            val hash = digest.digest() ?: return ""
            val length = hash.size
            if (length <= 0) {
                return ""
            }
            val out = CharArray(length shl 1)
            var index = 0
            for (i in 0 until length) {
                // The byte is sign-extended, but masking each nibble with 0xf still yields 0–15.
                // For example, byte -1 gives "FF".
                val b = hash[i].toInt()
                out[index++] = hexDigits[b shr 4 and 0xf]
                out[index++] = hexDigits[b and 0xf]
            }
            return String(out)
        }

        @JvmStatic
        fun isExtendedAscii(c: Char): Boolean {
            // Covers code points 128 through 255 inclusive.
            return c >= '\u0080' && c <= '\u00ff'
        }

        /**
         * Alternates characters of both strings; [first] may be at most one character longer.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Example: "ace" and "bd" give "abcde". A second string longer than the first, or
            // shorter by two or more, throws.
            val diff = first.length - second.length
            if (diff < 0 || diff > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length
            val capacity = second.length + length
            val builder = StringBuilder(capacity)
            for (i in 0 until first.length) {
                builder.append(first[i])
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun illegalCharacter(c: Char) {
            val hex = Integer.toHexString(c.code)
            // Pads the hex code to four digits, e.g. code 0xe9 becomes "00e9". A Char never
            // exceeds 0xffff, so the substring length is never negative.
            val padded = "0000".substring(0, 4 - hex.length) + hex
            // Always throws, so callers use this only to report the offending character.
            throw IllegalArgumentException("Illegal character: " + c + " (0x" + padded + ")")
        }

        /**
         * Builds a JSON path: scopes 1 and 2 are arrays, 3 to 5 are objects.
         */
        @JvmStatic
        fun buildJsonPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            // Example: stack {1, 3}, pathIndices {2, _} and pathNames {_, "name"} give
            // "$[2].name". A null name still appends the dot, and scopes outside 1–5 add nothing.
            val builder = StringBuilder("\$")
            for (i in 0 until stackSize) {
                val scope = stack[i]
                if (scope != 1 && scope != 2) {
                    if (scope == 3 || scope == 4 || scope == 5) {
                        builder.append('.')
                        val name = pathNames[i]
                        if (name != null) {
                            builder.append(name)
                        }
                    }
                } else {
                    builder.append('[')
                    builder.append(pathIndices[i])
                    builder.append(']')
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                // Throws with no message, so the caller's stack trace is the only clue to which
                // check failed.
                throw IllegalArgumentException()
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        // Delegates to the analytics connector registrar's component lambda and returns whatever
        // it builds for this container.
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun onFailure(call: Call, e: IOException) {
        logIp("获取ip国家失败:${e.message}")
        // Each retry first decrements the shared counter, so the chain of re-enqueued calls stops
        // once it reaches zero. Every retry uses a new OkHttpClient and a new AdLog callback, and
        // going through FirebasePerfOkHttpClient lets Performance Monitoring trace the call.
        if (IpLookupState.retryCount > 0) {
            IpLookupState.retryCount--
            val req = Request.Builder()
                .url(AppConfig.ipInfoUrl)
                .build()
            FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(req), AdLog())
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // A missing body becomes "", and an empty reply is then treated like a failure and retried
        // under the same counter.
        val body = response.body?.string().orEmpty()
        if (body.isEmpty()) {
            if (IpLookupState.retryCount > 0) {
                IpLookupState.retryCount--
                val req = Request.Builder()
                    .url(AppConfig.ipInfoUrl)
                    .build()
                FirebasePerfOkHttpClient.enqueue(OkHttpClient().newCall(req), AdLog())
            }
            return
        }
        // runCatching absorbs malformed JSON or a missing "country" key; in that case isInChina
        // keeps its previous value.
        runCatching {
            val json = JSONObject(body)
            // An exact, case-sensitive match on "CN"; any other country code sets the flag to
            // false.
            IpLookupState.isInChina = json.getString("country") == "CN"
            logIp("isInChina = ${IpLookupState.isInChina}")
        }
        // The body was already fully read into a string above, so closing here releases the
        // connection.
        response.close()
    }

    private fun logIp(message: String) {
        // Routed through logWithTag under the "BalanceIP" tag, like the other log helpers.
        logWithTag(message, "BalanceIP")
    }
}
