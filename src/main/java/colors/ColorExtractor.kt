package colors

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Picks the dominant colour of a bitmap (the way a palette library does, in a small form): the
 * bitmap is sampled on a grid, opaque pixels are grouped into coarse colour buckets, and the
 * average of the fullest bucket is the result. Used to tint the background behind a cover image.
 *
 * `ColorExtractor.Builder(bitmap).generate().getColor(default)`
 */
class ColorExtractor private constructor(@ColorInt private val dominant: Int?) {

    /** The dominant colour, or [defaultColor] when the bitmap has no opaque pixel. */
    @ColorInt
    fun getColor(@ColorInt defaultColor: Int): Int = dominant ?: defaultColor

    class Builder(private val bitmap: Bitmap) {

        fun generate(): ColorExtractor {
            val stepX = maxOf(1, bitmap.width / SAMPLES)
            val stepY = maxOf(1, bitmap.height / SAMPLES)
            // bucket key -> [count, red sum, green sum, blue sum]
            val buckets = HashMap<Int, LongArray>()
            var y = 0
            while (y < bitmap.height) {
                var x = 0
                while (x < bitmap.width) {
                    val pixel = bitmap.getPixel(x, y)
                    if (Color.alpha(pixel) >= MIN_ALPHA) {
                        val r = Color.red(pixel)
                        val g = Color.green(pixel)
                        val b = Color.blue(pixel)
                        val key = (r shr SHIFT shl 8) or (g shr SHIFT shl 4) or (b shr SHIFT)
                        val sums = buckets.getOrPut(key) { LongArray(4) }
                        sums[0]++
                        sums[1] += r.toLong()
                        sums[2] += g.toLong()
                        sums[3] += b.toLong()
                    }
                    x += stepX
                }
                y += stepY
            }
            val top = buckets.values.maxByOrNull { it[0] } ?: return ColorExtractor(null)
            val n = top[0]
            return ColorExtractor(Color.rgb((top[1] / n).toInt(), (top[2] / n).toInt(), (top[3] / n).toInt()))
        }

        private companion object {
            const val SAMPLES = 48
            const val MIN_ALPHA = 128
            /** 16 levels per channel. */
            const val SHIFT = 4
        }
    }
}
