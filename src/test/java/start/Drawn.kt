package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertTrue

/**
 * How well a text reads as drawn: a picture of its window is taken (native graphics) and, within the
 * text's own area, the colour drawn most is what lies behind it; the result is the contrast of the
 * glyphs' strongest colour against it (3.0 and up reads).
 */
fun TextView.drawnContrast(): Double {
    val root = rootView
    val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(picture))
    val at = IntArray(2).also { getLocationInWindow(it) }
    val pixels = ArrayList<Int>()
    for (y in totalPaddingTop until height - totalPaddingBottom) for (x in totalPaddingLeft until width - totalPaddingRight) {
        val px = at[0] + x
        val py = at[1] + y
        if (px in 0 until root.width && py in 0 until root.height) pixels += picture.getPixel(px, py) or 0xFF000000.toInt()
    }
    val behind = pixels.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
    return pixels.maxOf { ColorUtils.calculateContrast(it, behind) }
}

/** Fails unless the text shows and reads as drawn: its [drawnContrast] (one picture) is 3:1 or better. */
fun TextView.assertReads() {
    assertTrue("'$text' is not shown", isShown)
    val ratio = drawnContrast()
    assertTrue("'$text' at %.2f:1".format(ratio), ratio >= 3.0)
}
