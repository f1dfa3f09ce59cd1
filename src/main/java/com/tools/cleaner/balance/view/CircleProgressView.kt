/*
 * Draws a progress ring: setting progress clamps it and redraws, and onDraw sweeps an arc from the
 * top in proportion to it.
 */
package com.tools.cleaner.balance.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled clockwise from the top by [progress], from 0 to 1000.
 */
class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var progress: Int = 0
        set(value) {
            // Clamped, so 1500 is stored as 1000 and -5 as 0.
            field = value.coerceIn(0, 1000)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.rgb(0x1E, 0x88, 0xE5)
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.strokeWidth = width / 16f
        // Half the stroke is inset so the ring stays inside the view; a 160 px view gives a 10 px
        // stroke and a 5 px inset.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // The arc starts at -90 degrees, the top; progress 250 sweeps 90 degrees.
        canvas.drawArc(bounds, -90f, 360f * progress / 1000, false, paint)
    }
}
