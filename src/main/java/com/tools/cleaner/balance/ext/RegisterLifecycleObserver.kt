/*
 * Observer whose resume and destroy hooks call optional, reassignable callbacks; its other
 * lifecycle callbacks do nothing.
 */
package com.tools.cleaner.balance.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class RegisterLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Read at each onResume, so assigning a new value changes what later resumes run, and null
     * means nothing runs.
     */
    var onResumeAction: (() -> Unit)? = null
    var onDestroyAction: (() -> Unit)? = null

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        onResumeAction?.invoke()
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyAction?.invoke()
    }
}
