package androidx.room

import android.content.Context
import android.os.Bundle

import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.session.SessionManager

import java.util.regex.Pattern

import o0O0o0oO.o0O0o0oO_2
import o0O0o0oO.oOOoO0o0_2
import o0O0o0oO.oOOoO_2

import app.ui.click.o00Ooo00_2
import app.ui.click.oO000oo0_2

import oO00ooO.o0OOOOO0_2
import oO00ooO.ooOo00oO_2

import oOoo00.oOOo0o0_2

import oOO0o00O.ooOooo0o_2

/**
 * Runnable that performs one of several deferred calls, chosen by [type],
 * on [receiver] with [firstArg] and [secondArg].
 */
class o00o0OO0_2(@JvmField val receiver: Any?, @JvmField val firstArg: Any?, @JvmField val secondArg: Any?, @JvmField val type: Int) : Runnable {

    /**
     * Runs exactly one branch per call; each branch casts the three fields to the types it needs,
     * so a field of the wrong type for the chosen type throws ClassCastException here, not at
     * construction.
     */
    override fun run() {
        when (type) {
            0 -> QueryInterceptorDatabase.oo0o0o(
                    receiver as QueryInterceptorDatabase, firstArg as String, secondArg as Array<*>)
            1 -> QueryInterceptorDatabase.o0Oo0O(
                    receiver as QueryInterceptorDatabase, firstArg as String, secondArg as List<*>)
            // A failure in oo0000oO skips the success call, so o0OoooO is reached either with the
            // bundle and a null error or with a null bundle and the exception, never both.
            2 -> {
                val handler = receiver as oOOoO0o0_2
                val request = firstArg as o0O0o0oO_2.oO00Ooo_2
                val forecast = secondArg as Bundle
                try {
                    handler.oo0000oO(forecast, request)
                    handler.o0OoooO(request, forecast, null)

                } catch (exception: o00Ooo00_2) {
                    handler.o0OoooO(request, null, exception)
                }

            }
            // Catches oO000oO0_2 before o00Ooo00_2; if the service exception is a subtype of the
            // general one, swapping the order would route it to the less detailed handler.
            3 -> {
                val handler = receiver as oOOoO_2
                val request = firstArg as o0O0o0oO_2.oO00Ooo_2
                val forecast = secondArg as Bundle
                try {
                    handler.oo0000oO(forecast, request)
                    handler.o0000ooO(forecast, request)

                } catch (serviceException: oO000oo0_2) {
                    val error = serviceException.o00o0OO0
                    handler.o0OoooO(request, error.OooOoo, error.ooOooo0o(),
                            error.o00o0OO0.toString())

                } catch (exception: o00Ooo00_2) {
                    // Only the message of the general exception is passed on, with null where the
                    // service path passes its code and detail.
                    handler.o0OoooO(request, null, exception.message, null)
                }
            }
            4 -> {
                val sessionManager = receiver as SessionManager
                val context = firstArg as Context
                val listener = secondArg as ooOooo0o_2
                SessionManager.o00oo0o0(sessionManager, context, listener)
            }
            5 -> {
                val sender: oOOOOOoo.o00o0OO0_2 = receiver as oOOOOOoo.o00o0OO0_2
                val metric: oOOo0o0_2 = firstArg as oOOo0o0_2
                val forecast: oOoo00.oO00Ooo_2 = secondArg as oOoo00.oO00Ooo_2
                val staticField = oOOOOOoo.o00o0OO0_2.o00Ooo00
                // The built message is configured inside apply before it is handed to oO00Ooo, so
                // the metric is already attached when sending starts.
                sender.oO00Ooo(oOoo00.oOOoO0o0_2.oOOOo000().apply {
                    ooOoOO()
                    oOoo00.oOOoO0o0_2.o0Oooo0o(o00o0OO0, metric)
                }, forecast)
            }
            6 -> {
                val sender: oOOOOOoo.o00o0OO0_2 = receiver as oOOOOOoo.o00o0OO0_2
                val metric: oOoo00.oo0000oO_2 = firstArg as oOoo00.oo0000oO_2
                val forecast: oOoo00.oO00Ooo_2 = secondArg as oOoo00.oO00Ooo_2
                val staticField = oOOOOOoo.o00o0OO0_2.o00Ooo00
                sender.oO00Ooo(oOoo00.oOOoO0o0_2.oOOOo000().apply {
                    ooOoOO()
                    oOoo00.oOOoO0o0_2.o00oo0O0(o00o0OO0, metric)
                }, forecast)
            }
            7 -> {
                val sender: oOOOOOoo.o00o0OO0_2 = receiver as oOOOOOoo.o00o0OO0_2
                val metric: oOoo00.oo0o0o_2 = firstArg as oOoo00.oo0o0o_2
                val forecast: oOoo00.oO00Ooo_2 = secondArg as oOoo00.oO00Ooo_2
                val staticField = oOOOOOoo.o00o0OO0_2.o00Ooo00
                sender.oO00Ooo(oOoo00.oOOoO0o0_2.oOOOo000().apply {
                    ooOoOO()
                    oOoo00.oOOoO0o0_2.oO00OOOo(o00o0OO0, metric)
                }, forecast)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = receiver as BiConsumer<String, o0OOOOO0_2>
                val key = firstArg as String
                val container = secondArg as o0OOOOO0_2
                val pattern: Pattern = ooOo00oO_2.o00o0OO0
                consumer.accept(key, container)
            }
        }
    }
}
