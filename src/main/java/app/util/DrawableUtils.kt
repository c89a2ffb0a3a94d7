package app.util

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import kotlin.math.roundToInt

/**
 * Colours and shapes for backgrounds the screens build at run time from the server's colour parameters.
 *
 * "Fill" functions colour a shape's inside; a stroke width above zero also draws its outline, in the
 * given stroke colour or, where none is given, in the fill colour. A drawable that is not a shape
 * (GradientDrawable) is tinted instead. Null drawables are ignored. A drawable is mutated before it
 * is changed, so a background inflated from a resource no longer shares its state with every other
 * view that uses that resource.
 */
object DrawableUtils {

    /** dp to whole pixels for the device's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    /** A corner radius of [dp] as pixels. */
    @JvmStatic
    fun cornerRadius(dp: Int): Float = dpToPx(dp).toFloat()

    /** The colour with its alpha replaced: [alpha] from 0f (clear) to 1f (opaque). */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Float): Int =
        ColorUtils.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).roundToInt())

    /** The colour with its alpha replaced by [alpha] from 0 to 255. */
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))

    /** Scales the colour's brightness by [factor] (below 1 darker, above 1 lighter), keeping its alpha. */
    @JvmStatic
    @ColorInt
    fun adjustColor(@ColorInt color: Int, factor: Float): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] = (hsv[2] * factor).coerceIn(0f, 1f)
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    /** Fills [drawable] with [color]; a [strokeWidth] above zero also outlines it in [strokeColor]. */
    @JvmStatic
    @JvmOverloads
    fun fill(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0, @ColorInt strokeColor: Int = color) {
        drawable?.mutate()
        when (drawable) {
            null -> Unit
            is GradientDrawable -> {
                drawable.setColor(color)
                if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor)
            }
            is ColorDrawable -> drawable.color = color
            else -> DrawableCompat.setTint(drawable, color)
        }
    }

    /** Outlines a shape in [color], [width] pixels wide; its fill is left as it is. */
    @JvmStatic
    fun setStroke(drawable: Drawable?, @ColorInt color: Int, width: Int) {
        (drawable?.mutate() as? GradientDrawable)?.setStroke(width, color)
    }

    @JvmStatic @JvmOverloads
    fun fillColor(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun applyColor(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun applyTint(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun tint(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun tintDrawable(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun setTint(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun setColor(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic @JvmOverloads
    fun setColorWithStroke(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0) = fill(drawable, color, strokeWidth)

    @JvmStatic
    fun setFillColor(drawable: Drawable?, @ColorInt color: Int) = fill(drawable, color)

    @JvmStatic
    fun setSolidColor(drawable: Drawable?, @ColorInt color: Int) = fill(drawable, color)

    /** A shape filled with [color] and outlined in it. */
    @JvmStatic
    fun setSolidWithStroke(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int) =
        fill(drawable, color, strokeWidth)

    @JvmStatic
    fun setStrokeColor(drawable: Drawable?, @ColorInt color: Int, width: Int) = setStroke(drawable, color, width)

    @JvmStatic
    fun setStrokeBorder(drawable: Drawable?, @ColorInt color: Int, width: Int) = setStroke(drawable, color, width)

    @JvmStatic
    fun applyStroke(drawable: Drawable?, @ColorInt color: Int, width: Int) = setStroke(drawable, color, width)

    /** A copy of [drawable] (the original is left alone) outlined in [color]. */
    @JvmStatic
    fun copyWithStroke(drawable: Drawable?, @ColorInt color: Int, width: Int): Drawable? =
        drawable?.constantState?.newDrawable()?.mutate()?.also { setStroke(it, color, width) }

    @JvmStatic
    fun createStrokedDrawable(drawable: Drawable?, @ColorInt color: Int, width: Int): Drawable? =
        copyWithStroke(drawable, color, width)

    /** Sets [view]'s background to a copy of [drawable] outlined in [color], one dp wide. */
    @JvmStatic
    fun applyStrokeColor(view: View, drawable: Drawable?, @ColorInt color: Int) {
        copyWithStroke(drawable, color, dpToPx(1))?.let { view.background = it }
    }

    /**
     * The empty state of an input's button: while [isEmpty] the outline takes [emptyColor], else
     * [filledColor]; the result becomes [view]'s background.
     */
    @JvmStatic
    fun applyEmptyStateStroke(view: View, isEmpty: Boolean, drawable: Drawable?, @ColorInt emptyColor: Int, @ColorInt filledColor: Int) {
        applyStrokeColor(view, drawable, if (isEmpty) emptyColor else filledColor)
    }

    /** Fills a shape with [color] and rounds it by [radius] pixels. */
    @JvmStatic
    fun applyRoundedBackground(drawable: Drawable?, @ColorInt color: Int, radius: Float) {
        (drawable?.mutate() as? GradientDrawable)?.cornerRadius = radius
        fill(drawable, color)
    }

    /** Outlines a shape in [color] (one dp), clears its fill and rounds it by [radius] pixels. */
    @JvmStatic
    fun applyStrokeBackground(drawable: Drawable?, @ColorInt color: Int, radius: Float) {
        (drawable?.mutate() as? GradientDrawable)?.let {
            it.cornerRadius = radius
            it.setColor(Color.TRANSPARENT)
            it.setStroke(dpToPx(1), color)
        }
    }

    /** Fills the shape of a background with [color] and returns it as a shape (a new one if it is none). */
    @JvmStatic
    @JvmOverloads
    fun applyGradientColor(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int = 0): GradientDrawable {
        val shape = drawable as? GradientDrawable ?: GradientDrawable()
        fill(shape, color, strokeWidth)
        return shape
    }

    @JvmStatic
    fun tintBackground(drawable: Drawable?, @ColorInt color: Int) = fill(drawable, color)

    @JvmStatic
    fun tintBackground(drawable: Drawable?, @ColorInt color: Int, strokeWidth: Int) = fill(drawable, color, strokeWidth)

    /** Sets [view]'s background to [drawable] filled with [color]. */
    @JvmStatic
    fun tintBackground(view: View, drawable: Drawable?, @ColorInt color: Int) {
        fill(drawable, color)
        drawable?.let { view.background = it }
    }

    /** Tints a check box or radio button: [checkedColor] when checked, [unCheckedColor] otherwise. */
    @JvmStatic
    fun setCheckedButtonTint(button: CompoundButton, @ColorInt unCheckedColor: Int, @ColorInt checkedColor: Int) {
        button.buttonTintList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(unCheckedColor, checkedColor)
        )
    }

    /** Tints a drawable in the error colour. */
    @JvmStatic
    fun tintDrawableError(drawable: Drawable?, @ColorInt errorColor: Int) = fill(drawable, errorColor)

    /** A solid round-cornered shape of [color]. */
    @JvmStatic
    fun createLayerDrawable(@ColorInt color: Int): Drawable =
        LayerDrawable(arrayOf(GradientDrawable().apply { setColor(color); cornerRadius = cornerRadius(4) }))

    /** A progress bar drawable: a light track of [color] under a clipped bar of [color]. */
    @JvmStatic
    fun createProgressDrawable(@ColorInt color: Int): Drawable {
        val radius = cornerRadius(4)
        val track = GradientDrawable().apply { setColor(withAlpha(color, 0.16f)); cornerRadius = radius }
        val bar = ClipDrawable(GradientDrawable().apply { setColor(color); cornerRadius = radius }, Gravity.START, ClipDrawable.HORIZONTAL)
        return LayerDrawable(arrayOf(track, bar)).apply {
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    @JvmStatic
    fun progressDrawable(@ColorInt color: Int): Drawable = createProgressDrawable(color)

    @JvmStatic
    fun getProgressDrawable(@ColorInt color: Int): Drawable = createProgressDrawable(color)

    /**
     * A status badge: [shape] filled with [backgroundColor] under [icon] tinted with [iconColor].
     */
    @JvmStatic
    fun createStatusDrawable(context: Context, shape: Drawable?, icon: Drawable, @ColorInt backgroundColor: Int, @ColorInt iconColor: Int): Drawable {
        val background = shape?.constantState?.newDrawable(context.resources)?.mutate() ?: GradientDrawable().apply { this.shape = GradientDrawable.OVAL }
        fill(background, backgroundColor)
        DrawableCompat.setTint(icon.mutate(), iconColor)
        return LayerDrawable(arrayOf(background, icon))
    }

    /** Changes [view]'s text colour to [color], over [duration] ms when [animate], else at once. */
    @JvmStatic
    fun animateTextColor(view: TextView, @ColorInt color: Int, animate: Boolean, duration: Long) {
        if (!animate || duration <= 0) {
            view.setTextColor(color)
            return
        }
        android.animation.ValueAnimator.ofArgb(view.currentTextColor, color).apply {
            this.duration = duration
            addUpdateListener { view.setTextColor(it.animatedValue as Int) }
        }.start()
    }

    @JvmStatic
    fun animateTextColor(view: TextView, @ColorInt color: Int, animate: Boolean, duration: Int) =
        animateTextColor(view, color, animate, duration.toLong())

    /** Tints [view]'s background from [startColor] to [endColor], over [duration] ms when [animate]. */
    @JvmStatic
    fun animateBackgroundTint(view: View, @ColorInt startColor: Int, @ColorInt endColor: Int, animate: Boolean, duration: Long) {
        if (!animate || duration <= 0) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(endColor))
            return
        }
        android.animation.ValueAnimator.ofArgb(startColor, endColor).apply {
            this.duration = duration
            addUpdateListener { ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(it.animatedValue as Int)) }
        }.start()
    }

    @JvmStatic
    fun animateBackgroundTint(view: View, @ColorInt startColor: Int, @ColorInt endColor: Int, animate: Boolean, duration: Int) =
        animateBackgroundTint(view, startColor, endColor, animate, duration.toLong())
}
