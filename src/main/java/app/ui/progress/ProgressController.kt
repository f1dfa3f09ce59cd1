package app.ui.progress

import android.app.Dialog

/**
 * Controls the dialog that shows a progress; dismiss closes it.
 */
class ProgressController(private val dialog: Dialog) {
    /**
     * Dismissing a dialog that is already closed has no effect.
     */
    fun dismiss() = dialog.dismiss()
}
