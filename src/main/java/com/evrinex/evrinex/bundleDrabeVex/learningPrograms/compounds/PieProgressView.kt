/*
 * Draws a pie-chart progress indicator: a filled circle in the background color, with a wedge in
 * the progress color that starts at twelve o'clock and sweeps clockwise in proportion to progress
 * over max. Both shapes share arcBounds, the largest square centered in the view. These bounds are
 * recomputed on each size change and each progress update.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.compounds

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min

class PieProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress: Int = 50
    private var max: Int = 100

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.LTGRAY
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        style = Paint.Style.FILL
    }

    private var arcBounds = RectF(0f, 0f, 100f, 100f)

    fun setProgress(progress: Int, max: Int) {
        // coerceIn throws if max is negative, so max must be zero or more; progress above max is
        // clamped, e.g. 150 of 100 draws a full circle.
        this.progress = progress.coerceIn(0, max)
        this.max = max
        // Before layout, width and height are 0, giving empty bounds until onSizeChanged sets
        // them.
        val size = min(width, height).toFloat()
        val left = (width - size) / 2
        val top = (height - size) / 2
        arcBounds = RectF(left, top, left + size, top + size)
        invalidate()
    }

    fun setColorsAndProgress(
        @ColorInt progressColor: Int,
        @ColorInt backgroundColor: Int,
        progress: Int,
        max: Int
    ) {
        progressPaint.color = progressColor
        backgroundPaint.color = backgroundColor
        // Colors are set first so the invalidate inside setProgress redraws with them.
        setProgress(progress, max)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw background
        canvas.drawOval(arcBounds, backgroundPaint)

        // Draw foreground (progress) as a wedge
        val sweepAngle = 360f * progress / max
        // Starting at -90 degrees puts the wedge's first edge at the top, and useCenter true joins
        // the arc to the center so it fills as a slice; e.g. progress 30 of 120 sweeps 90 degrees,
        // a quarter.
        canvas.drawArc(arcBounds, -90f, sweepAngle, true, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // E.g. a 200 by 100 view gives size 100, left 50, top 0, so bounds (50, 0, 150, 100).
        val size = min(w, h).toFloat()
        val left = (w - size) / 2
        val top = (h - size) / 2
        arcBounds = RectF(left, top, left + size, top + size)
        invalidate()
    }
}
