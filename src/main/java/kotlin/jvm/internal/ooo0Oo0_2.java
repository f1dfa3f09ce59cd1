package kotlin.jvm.internal;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

/**
 * Holds the supplier of main-thread Handlers that App hands over when it is constructed.
 */
public final class ooo0Oo0_2 {
    private static volatile Function0<? extends Handler> mainHandlerSupplier;

    private ooo0Oo0_2() {
    }

    public static void oOO0oo00(Function0<? extends Handler> supplier) {
        mainHandlerSupplier = supplier;
    }
}
