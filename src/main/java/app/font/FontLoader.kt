package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** The app's fonts (res/font) by resource id; null when the font cannot be read. Screens call it load, getFont or loadFont. */
object FontLoader {
    @JvmStatic
    fun load(context: Context, @FontRes fontRes: Int): Typeface? =
        runCatching { ResourcesCompat.getFont(context, fontRes) }.getOrNull()

    @JvmStatic
    fun getFont(context: Context, @FontRes fontRes: Int): Typeface? = load(context, fontRes)

    @JvmStatic
    fun loadFont(context: Context, @FontRes fontRes: Int): Typeface? = load(context, fontRes)
}
