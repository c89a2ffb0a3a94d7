package font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource. Callers use three names for the same lookup.
 */
object FontLoader {
    fun getFont(context: Context, @FontRes fontRes: Int): Typeface? =
        ResourcesCompat.getFont(context, fontRes)

    fun loadFont(context: Context, @FontRes fontRes: Int): Typeface? = getFont(context, fontRes)

    fun load(context: Context, @FontRes fontRes: Int): Typeface? = getFont(context, fontRes)
}
