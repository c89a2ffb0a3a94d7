/*
 * A checkbox for answer options that changes its button drawable, alpha and ripple color based on
 * its checked state and four public answer flags. Colors are read lazily from the configuration
 * obtained through Koin, and each is paired with a resource color. Drawables are built lazily from
 * layered resources and then tinted. drawableStateChanged picks the drawable on every state
 * refresh. setChecked clears highlighting on user-driven changes and then sets the ripple color.
 * The flags are plain fields, so set them before changing the checked state or refreshing it.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.dpToPx
import app.util.parseColorParameter
import app.util.srcAtopColorFilter
import app.util.tint
import app.ext.withAlpha

class RWUnitCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyle), KoinComponent {

    /**
     * Read only by the drawable and ripple getters below; assigning a flag does not redraw, so it
     * takes effect at the next drawable state refresh or setChecked call.
     */
    var correctAnswer = false
    var previouslyAnswered = false
    var highlightAnswer = false
    var uncheckedAlwaysDefault = false

    private val configurationManager: ConfigurationsManager by inject()
    /**
     * The safe-call chain lets a missing configuration or config yield null parameters instead of
     * failing.
     */
    private val configuration by lazy { configurationManager.getConfiguration() }
    private val parameters by lazy { configuration?.config?.parameters }

    /**
     * Each color passes the configured value together with a resource color id to
     * parseColorParameter and is resolved once, on first use.
     */
    private val brandSecondaryColor by lazy { parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary) }
    private val errorColor by lazy { parameters?.colorError.parseColorParameter(context, R.color.design_default_color_error) }
    private val successColor by lazy { parameters?.colorSuccess.parseColorParameter(context, R.color.success_color) }

    /**
     * Each drawable is built once per view and reused; mutate() keeps the tinting from changing
     * other users of the same resource.
     */
    private val successCheckedDrawable by lazy { createSuccessCheckedDrawable(context, this) }
    private val failedCheckedDrawable by lazy { createFailedCheckedDrawable(context, this) }
    private val successUncheckedHighlightedDrawable by lazy { createSuccessUncheckedDrawable(context, this) }
    private val failedUncheckedDrawable by lazy { createFailedCrossDrawable(context, this) }
    private val defaultUncheckedDrawable by lazy { createDefaultCheckedDrawable(context) }
    private val defaultCheckedDrawable by lazy { createCheckedSquareDrawable(context, this) }

    init {
        // Wrap-content size with an 8dp top margin, applied in the constructor; a parent that sets
        // its own layout params replaces these.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, dpToPx(8), 0, 0)
        }

        // Zero minimums let the view shrink to its drawable and text.
        minimumWidth = 0
        minimumHeight = 0
        // Installs the unchecked look before any state refresh has run.
        buttonDrawable = defaultUncheckedDrawable
        setRippleColor(Color.GRAY)
        TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body2)
        setPaddingRelative(dpToPx(8), 0, 0, 0)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // Runs on every state refresh, including the one triggered by setChecked. For example,
        // checked with correctAnswer and highlightAnswer both true installs the success drawable.
        buttonDrawable = if (isChecked) checkedDrawable else uncheckedDrawable
        // Alpha is 255 when enabled, or when checked with uncheckedAlwaysDefault set. Otherwise it
        // is 255 * 0.4 = 102. It is set on the drawable just installed.
        buttonDrawable?.alpha = if ((uncheckedAlwaysDefault && isChecked) || isEnabled) 255 else (255 * 0.4).toInt()
    }

    /**
     * highlightAnswer decides whether the result is shown, and correctAnswer then picks success or
     * failure; without highlighting the brand-tinted square is used.
     */
    private val checkedDrawable: Drawable?
        get() = when {
            correctAnswer && highlightAnswer -> successCheckedDrawable
            !correctAnswer && highlightAnswer -> failedCheckedDrawable
            else -> defaultCheckedDrawable
        }

    private val checkedRippleColor: Int
        get() = when {
            correctAnswer && highlightAnswer -> successColor
            !correctAnswer && highlightAnswer -> errorColor
            else -> brandSecondaryColor
        }

    /**
     * Order matters: uncheckedAlwaysDefault overrides everything, and a wrong, previously answered
     * option shows the cross even without highlighting. For example, correctAnswer=false with
     * previouslyAnswered=true gives the failed cross.
     */
    private val uncheckedDrawable: Drawable?
        get() = when {
            uncheckedAlwaysDefault -> defaultUncheckedDrawable
            !correctAnswer && previouslyAnswered -> failedUncheckedDrawable
            correctAnswer && highlightAnswer -> successUncheckedHighlightedDrawable
            else -> defaultUncheckedDrawable
        }

    /**
     * Unlike the drawable getter, previouslyAnswered plays no part here, so a failed cross keeps
     * the gray ripple.
     */
    private val uncheckedRippleColor: Int
        get() = when {
            uncheckedAlwaysDefault -> brandSecondaryColor
            correctAnswer && highlightAnswer -> successColor
            else -> Color.GRAY
        }

    /**
     * Removes the answer highlighting when the view gets checked by a press or gets unchecked.
     */
    override fun setChecked(checked: Boolean) {
        // A press that checks the box, or any unchecking, drops the highlight. A programmatic
        // check without a press keeps it.
        if ((isPressed && checked) || (isChecked && !checked)) {
            highlightAnswer = false
        }
        // The highlight is cleared before super runs, so the state refresh it triggers already
        // picks the unhighlighted drawable.
        super.setChecked(checked)
        // Reads the state after super, so the ripple color follows the actual result.
        if (isChecked) {
            setRippleColor(checkedRippleColor)
        } else {
            setRippleColor(uncheckedRippleColor)
        }
    }

    fun setRippleColor(color: Int) {
        // The color is applied at 16% opacity. An existing RippleDrawable background is recolored
        // in place; any other background is replaced by a ripple with no content and no mask.
        val colorStateList = ColorStateList.valueOf(color.withAlpha(0.16f))
        (background as? RippleDrawable)?.setColor(colorStateList) ?: kotlin.run {
            background = RippleDrawable(colorStateList, null, null)
        }
    }

    /**
     * Checked square drawable whose inner square layer is tinted with the brand secondary color.
     */
    private fun createCheckedSquareDrawable(context: Context, view: RWUnitCheckbox): Drawable? {
        val wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.rw_checkbox_square_checked)?.mutate()
        (wrappedDrawable as? LayerDrawable)?.run {
            // If the resource is not a LayerDrawable or has no square layer, the drawable is
            // returned untinted.
            this.findDrawableByLayerId(R.id.square)?.mutate()?.apply {
                tint(view.brandSecondaryColor)
            }
        }
        return wrappedDrawable
    }

    /**
     * Plain square drawable used for the default unchecked state.
     */
    private fun createDefaultCheckedDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.rw_checkbox_square_default)?.mutate()
    }

    /**
     * Checked cross drawable whose inner square layer is tinted with the error color.
     */
    private fun createFailedCheckedDrawable(context: Context, view: RWUnitCheckbox): Drawable? {
        // Same steps as the checked square, using the cross resource and the error color.
        val wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.rw_checkbox_square_cross_checked)?.mutate()
        (wrappedDrawable as? LayerDrawable)?.run {
            this.findDrawableByLayerId(R.id.square)?.mutate()?.apply {
                tint(view.errorColor)
            }
        }
        return wrappedDrawable
    }

    /**
     * Unchecked cross drawable whose checkmark layer is colored with the error color.
     */
    private fun createFailedCrossDrawable(context: Context, view: RWUnitCheckbox): Drawable? {
        val wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.rw_checkbox_square_cross)?.mutate()
        (wrappedDrawable as? LayerDrawable)?.run {
            // The error color filter is applied only when the checkmark layer is a VectorDrawable.
            this.findDrawableByLayerId(R.id.checkmark)?.mutate()?.apply {
                (this as? VectorDrawable)?.colorFilter = view.errorColor.srcAtopColorFilter()
            }
        }
        return wrappedDrawable
    }

    /**
     * Checked square drawable whose inner square layer is tinted with the success color.
     */
    private fun createSuccessCheckedDrawable(context: Context, view: RWUnitCheckbox): Drawable? {
        val wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.rw_checkbox_square_checked)?.mutate()
        (wrappedDrawable as? LayerDrawable)?.run {
            this.findDrawableByLayerId(R.id.square)?.mutate()?.apply {
                tint(view.successColor)
            }
        }
        return wrappedDrawable
    }

    /**
     * Thick square drawable whose square layer gets a stroke in the success color.
     */
    private fun createSuccessUncheckedDrawable(context: Context, view: RWUnitCheckbox): Drawable? {
        // Unlike the checked variants, this one draws a 2dp success-colored outline instead of
        // tinting the square layer.
        val wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.rw_checkbox_thick_square)?.mutate()
        (wrappedDrawable as? LayerDrawable)?.run {
            // setStroke is applied only when the square layer is a GradientDrawable.
            this.findDrawableByLayerId(R.id.square)?.mutate()?.apply {
                (this as? GradientDrawable)?.setStroke(dpToPx(2), view.successColor)
            }
        }
        return wrappedDrawable
    }
}
