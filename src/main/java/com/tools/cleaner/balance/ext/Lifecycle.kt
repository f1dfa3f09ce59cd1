/*
 * Extension functions on Lifecycle that each add an observer running a block on one event; the
 * observer is never removed, so the block runs every time that event fires.
 */
package com.tools.cleaner.balance.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * crossinline lets the inlined lambda be called from inside the observer object.
 */
inline fun Lifecycle.doOnDestroy(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {

        override fun onDestroy(owner: LifecycleOwner) {
            action()
        }
    })
}

inline fun Lifecycle.doOnPause(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {

        override fun onPause(owner: LifecycleOwner) {
            action()
        }
    })
}

inline fun Lifecycle.doOnResume(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            action()
        }
    })
}
