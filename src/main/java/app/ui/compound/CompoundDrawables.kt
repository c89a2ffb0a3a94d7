/*
 * Builds status icons with two separate tints from layered drawable resources. Each function loads
 * a resource, tints its background shape layer and its mark layer with the given color lists, and
 * returns the drawable for use as a compound image.
 */
package app.ui.compound

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R

fun Context.createFailedCompoundDrawable(bgColor: ColorStateList, crossColor: ColorStateList): Drawable? {
    // mutate() gives this copy its own state, so tinting it leaves other users of the same
    // resource unchanged; a resource that cannot be loaded yields null.
    val drawable = ContextCompat.getDrawable(this, R.drawable.ic_failed_compound_20dp)?.mutate()
    (drawable as? LayerDrawable)?.apply {
        findDrawableByLayerId(R.id.shape)?.mutate()?.let {
            it.setTintList(bgColor)
        }
        findDrawableByLayerId(R.id.cross)?.mutate()?.let {
            it.setTintList(crossColor)
        }
    }
    return drawable
}

fun Context.createSuccessCompoundDrawable(bgColor: ColorStateList, checkColor: ColorStateList): Drawable? {
    val drawable = ContextCompat.getDrawable(this, R.drawable.ic_success_compound)?.mutate()
    (drawable as? LayerDrawable)?.apply {
        findDrawableByLayerId(R.id.shape)?.mutate()?.let {
            it.setTintList(bgColor)
        }
        findDrawableByLayerId(R.id.innerCheck)?.mutate()?.let {
            it.setTintList(checkColor)
        }
    }
    return drawable
}
