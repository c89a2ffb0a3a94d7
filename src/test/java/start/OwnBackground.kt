package start

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import org.junit.Assert.assertTrue

/**
 * [text] shows as the user sees it in its window: it has a size, and it lies within a view of that window
 * whose own background is opaque (nothing of the screen below shows through it), with its text colour
 * at [minContrast]:1 or better on that background (0 for a button whose own fill the code paints). Returns that
 * background's colour.
 */
fun assertOnOwnBackground(text: TextView, minContrast: Double = 3.0): Int {
    val at = Rect().also { text.getGlobalVisibleRect(it) }
    assertTrue("'${text.text}' is ${text.width}x${text.height}", text.isShown && text.width > 0 && text.height > 0)
    var v: View? = text
    while (v != null) {
        val fill = fillOf(v)
        if (fill != null && Color.alpha(fill) == 255 && v.alpha == 1f) {
            val behind = Rect().also { v!!.getGlobalVisibleRect(it) }
            assertTrue("'${text.text}' at $at lies outside its background at $behind", behind.contains(at))
            val ratio = ColorUtils.calculateContrast(text.currentTextColor, fill)
            assertTrue("'${text.text}' %08X on %08X: %.2f:1".format(text.currentTextColor, fill, ratio), ratio >= minContrast)
            return fill
        }
        v = v.parent as? View
    }
    throw AssertionError("'${text.text}' has no opaque background of its own in its window: what lies below shows through it")
}

private fun fillOf(v: View): Int? {
    fun ColorStateList.now() = getColorForState(v.drawableState, defaultColor)
    if (v is CardView) return v.cardBackgroundColor.now()
    if (v is MaterialButton) return v.backgroundTintList?.now()
    val tint = v.backgroundTintList?.now()
    return when (val d = v.background) {
        null -> null
        is ColorDrawable -> tint ?: d.color
        is GradientDrawable -> tint ?: d.color?.now()
        is MaterialShapeDrawable -> tint ?: d.fillColor?.now()
        else -> null
    }
}
