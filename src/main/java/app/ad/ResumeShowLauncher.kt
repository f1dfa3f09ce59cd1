/*
 * Runs the callback once the activity's lifecycle scope is resumed; if the scope is destroyed
 * first, the callback never runs.
 */
package app.ad

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

class ResumeShowLauncher(private val activity: FragmentActivity, private val callback: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        activity.lifecycleScope.launchWhenResumed {
            callback?.invoke()
        }
    }
}
