package app.ui.dialog

import android.app.Dialog

/**
 * Presents [dialog]: update lets [render] fill it from the current state and shows it.
 */
class DialogPresenter(private val dialog: Dialog, private val render: (Dialog) -> Unit) {
    fun update() {
        // Rendering comes first, so the dialog never appears with old content.
        render(dialog)
        dialog.show()
    }
}
