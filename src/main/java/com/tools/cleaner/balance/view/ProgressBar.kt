package com.tools.cleaner.balance.view

import android.content.Context
import android.util.AttributeSet

/**
 * A horizontal progress bar that runs from 0 to 1000.
 */
class ProgressBar(context: Context, attrs: AttributeSet?) :
    android.widget.ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        // Matches CircleProgressView's 0 to 1000 scale for progress values.
        max = 1000
    }
}
