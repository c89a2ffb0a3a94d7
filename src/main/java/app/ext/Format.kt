package app.ext

import android.graphics.Color
import androidx.annotation.ColorInt
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

fun Long.formatFileSize(locale: Locale): String {
    val unit = 1000

    // Negative values also take this branch.
    if (this < unit) return "$this B"

    // Example: 1500 gives exp 1, so 1500 / 1000 = 1.5 and the result is "1.5 kB".
    val exp = (ln(this.toDouble()) / ln(unit.toDouble())).toInt()
    val pre = "kMGTPE"[exp - 1].toString()

    return String.format(locale, "%.1f %sB", this / unit.toDouble().pow(exp.toDouble()), pre)
}

/**
 * Scales the brightness of a color using a given [factor].
 *
 * - factor > 1f → brighter
 * - factor < 1f → darker
 * - factor = 1f → unchanged
 *
 * @param factor Brightness multiplier (e.g., 0.85f for darker, 1.25f for brighter)
 */
@ColorInt
fun @receiver:ColorInt Int.scaleColor(factor: Float): Int {
    val alpha = Color.alpha(this)
    // Only the upper bound is clamped: 200 * 1.5 = 300 becomes 255. Alpha is kept as is.
    val red = (Color.red(this) * factor).roundToInt()
    val green = (Color.green(this) * factor).roundToInt()
    val blue = (Color.blue(this) * factor).roundToInt()

    return Color.argb(
        alpha,
        red.coerceAtMost(255),
        green.coerceAtMost(255),
        blue.coerceAtMost(255)
    )
}
