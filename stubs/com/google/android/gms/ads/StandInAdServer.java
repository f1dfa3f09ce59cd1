// Stand-in for the AdMob ad service (the servers that answer ad requests): decides locally, with
// no network, whether a request for an ad unit fills, and what the filled ad is worth.
// A unit id that is empty, or that starts with "fail" (so tests can force a failure), gets no
// fill; any other id fills. Results are handed back on the main looper, as the SDK does.
// Not a class of the real SDK: the ad classes of this stand-in share it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.function.Function;

public final class StandInAdServer {
    /** Paid value of one impression: 100 micros (USD 0.0001) per character of the ad unit id. */
    public static final long MICROS_PER_ID_CHAR = 100L;
    /** Precision type of the paid values: 3, precise (the value is computed, not estimated). */
    public static final int PRECISION_PRECISE = 3;

    private StandInAdServer() {
    }

    /**
     * Answers one ad request: on the main looper, either builds the ad with make(adUnitId) and
     * hands it to onLoaded, or hands a LoadAdError to onFailed.
     */
    public static <A> void serve(String adUnitId, Function<String, A> make, Consumer<A> onLoaded,
                                 Consumer<LoadAdError> onFailed) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.accept(new LoadAdError("Invalid request: the ad unit id is empty."));
            } else if (adUnitId.startsWith("fail")) {
                onFailed.accept(new LoadAdError("No fill for ad unit " + adUnitId + "."));
            } else {
                onLoaded.accept(make.apply(adUnitId));
            }
        });
    }

    /** The paid value of one impression of an ad from the given unit, in USD. */
    public static AdValue paidValue(String adUnitId) {
        return new AdValue(PRECISION_PRECISE, "USD", MICROS_PER_ID_CHAR * adUnitId.length());
    }

    /** Response info of every ad served here: this class is the adapter that served it. */
    public static ResponseInfo responseInfo() {
        return new ResponseInfo(StandInAdServer.class.getName());
    }

    /** Runs the action on the main looper, after what is already queued there. */
    public static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
