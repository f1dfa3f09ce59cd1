package com.tools.cleaner.balance.app;

import android.os.Handler;

import kotlin.jvm.functions.Function0;

/**
 * Holds the supplier of main-thread Handlers that App hands over when it is constructed.
 */
public final class MainHandlerHolder {
    /**
     * Volatile, so a supplier set on one thread is seen by readers on others.
     */
    private static volatile Function0<? extends Handler> mainHandlerSupplier;

    private MainHandlerHolder() {
    }

    public static void setMainHandlerSupplier(Function0<? extends Handler> supplier) {
        mainHandlerSupplier = supplier;
    }
}
