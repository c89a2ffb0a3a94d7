package app.ext

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R

/**
 * Applies a filled background with two rounded corners to the provided
 * [MaterialToolbar], using a Material shape drawable.
 *
 * @param colorRes Color resource to apply as the fill color.
 * @param radiusRes Dimen resource defining the corner radius.
 */
fun MaterialToolbar.setRoundedBackground(
    @ColorRes colorRes: Int = R.color.white,
    @DimenRes radiusRes: Int = R.dimen.radius_16
) {
    // Pixel value as a float, kept fractional for the corner radius.
    val radius = resources.getDimension(radiusRes)

    val shapeModel = ShapeAppearanceModel.Builder()
        .setTopLeftCorner(CornerFamily.ROUNDED, radius)
        .setTopRightCorner(CornerFamily.ROUNDED, radius)
        .build()

    val drawable = MaterialShapeDrawable(shapeModel).apply {
        // getColor resolves a single color, so a selector resource loses its states and the fill
        // stays fixed until this is called again.
        this.fillColor = (ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    // Replaces any existing background.
    background = drawable
}
