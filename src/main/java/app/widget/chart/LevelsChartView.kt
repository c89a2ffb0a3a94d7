package app.widget.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The level widget's chart: one segment per level, side by side, each filled in its level colour
 * up to its progress (0-100) over a faint track of the same colour.
 */
class LevelsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var colors: IntArray = IntArray(0)
        set(value) { field = value; invalidate() }

    var progresses: FloatArray = FloatArray(0)
        set(value) { field = value; invalidate() }

    /** Set for right-to-left locales; the caller also turns the view around. */
    var isRTL: Boolean = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val gap = resources.displayMetrics.density * 2

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = minOf(colors.size, progresses.size)
        if (count == 0) return
        val segment = (width - gap * (count - 1)) / count
        for (i in 0 until count) {
            val left = i * (segment + gap)
            paint.color = colors[i]
            paint.alpha = 40
            canvas.drawRect(left, 0f, left + segment, height.toFloat(), paint)
            paint.alpha = 255
            val filled = segment * progresses[i].coerceIn(0f, 100f) / 100f
            canvas.drawRect(left, 0f, left + filled, height.toFloat(), paint)
        }
    }
}
