/*
 * Copies each animation frame's integer value to a progress display that type selects. Type 0
 * updates a SplashActivity's progress bar and text, and any other type writes a VpnViewModel's
 * progress value. The target must match the type, or the cast throws.
 */
package app.splash

import android.animation.ValueAnimator
import app.vpn.control.VpnViewModel
import com.ssonaut.cleaner.banlance.vpn.app.R
import com.tools.cleaner.balance.ui.splash.SplashActivity

class LoadingAnimatorListener(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val activity = target as SplashActivity
                val value = animation.animatedValue as Int
                val binding = activity.binding
                binding.progressBar.progress = value
                // Integer division by 10 turns a frame value of 457 into 45 in the text.
                binding.progressText.text = activity.getString(R.string.splash_loading, value / 10)
            }

            else -> {
                val vpnViewModel = target as VpnViewModel
                val value = animation.animatedValue as Int
                vpnViewModel.progress.value = value
            }
        }
    }
}
