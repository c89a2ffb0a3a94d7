/*
 * Shows a quiz answer as a radio button whose button drawable and ripple color depend on whether
 * it is checked, whether it is the correct answer, and three public flags. Colors are read lazily
 * from the configuration manager's parameters, each with a resource fallback. The six drawables
 * are built lazily from those colors, so all are fixed after first use. Changing the flags or
 * calling setCorrectAnswer takes effect only on the next drawable-state change or setChecked call.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.dpToPx
import app.util.parseColorParameter
import app.util.tintDrawable
import app.ext.withAlpha

class RWUnitRadioButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attributeSet, defStyleAttr), KoinComponent {

    /**
     * When set, an unchecked wrong answer shows the failed unchecked drawable, unless
     * uncheckedAlwaysDefault is also set.
     */
    var previouslyAnswered = false
    /**
     * Enables success or error styling; setChecked clears it when the button is pressed into the
     * checked state or goes from checked to unchecked.
     */
    var highlightAnswer = false
    /**
     * Takes priority over every other rule for the unchecked drawable and ripple, and keeps a
     * disabled checked button at full alpha.
     */
    var uncheckedAlwaysDefault = false

    private val configurationManager: ConfigurationsManager by inject()
    /**
     * Resolved on the first color lookup and then kept, so later configuration changes are not
     * seen by this view.
     */
    private val configuration: Configuration? by lazy { loadConfiguration() }
    private val parameters: Parameters? by lazy { findParameters() }

    private val brandSecondaryColor by lazy { resolveBrandSecondaryColor() }
    private val errorColor by lazy { resolveErrorColor() }
    private val successColor by lazy { resolveSuccessColor() }

    private val successCheckedDrawable by lazy { buildSuccessCheckedDrawable() }
    private val failedCheckedDrawable by lazy { buildFailedCheckedDrawable() }
    private val successUncheckedHighlightedDrawable by lazy { buildSuccessUncheckedHighlightedDrawable() }
    private val failedUncheckedDrawable by lazy { buildFailedUncheckedDrawable() }
    private val defaultUncheckedDrawable by lazy { buildDefaultUncheckedDrawable() }
    private val defaultCheckedDrawable by lazy { buildDefaultCheckedDrawable() }

    init {
        val lp = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 8.dpToPx(), 0, 0)
        }
        layoutParams = lp

        TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body2)
        setPaddingRelative(8.dpToPx(), 0, 0, 0)

        setRippleColor(Color.GRAY)

        // This drawable is left untinted, so showing it needs no configured color.
        buttonDrawable = defaultUncheckedDrawable
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Runs on checked, pressed and enabled changes, so the drawable follows the flags as they
        // are at that moment.
        buttonDrawable = if (isChecked) checkedDrawable else uncheckedDrawable
        // Disabled buttons are dimmed, except a checked one when unchecked ones always look default
        buttonDrawable?.alpha = if ((!uncheckedAlwaysDefault || !isChecked) && !isEnabled) 102 else 255
    }

    override fun setChecked(checked: Boolean) {
        // Example: with highlightAnswer true, a user tap (pressed, checked=true) or the group
        // unchecking it (isChecked true, checked=false) drops the highlight. A programmatic check
        // without a press keeps it.
        if ((isPressed && checked) || (isChecked && !checked)) {
            highlightAnswer = false
        }
        super.setChecked(checked)

        if (isChecked) {
            setRippleColor(checkedRippleColor)
        } else {
            setRippleColor(uncheckedRippleColor)
        }
    }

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

    private val uncheckedDrawable: Drawable?
        get() = when {
            uncheckedAlwaysDefault -> defaultUncheckedDrawable
            !correctAnswer && previouslyAnswered -> failedUncheckedDrawable
            correctAnswer && highlightAnswer -> successUncheckedHighlightedDrawable
            else -> defaultUncheckedDrawable
        }

    private val uncheckedRippleColor: Int
        get() = when {
            uncheckedAlwaysDefault -> brandSecondaryColor
            correctAnswer && highlightAnswer -> successColor
            else -> Color.GRAY
        }

    private var correctAnswer: Boolean = false

    fun setCorrectAnswer(correct: Boolean) {
        correctAnswer = correct
    }

    fun setRippleColor(color: Int) {
        // Reuses an existing RippleDrawable background so that only its color changes. Otherwise
        // the background is replaced by a ripple with no content and no mask.
        val rippleColor = ColorStateList.valueOf(color.withAlpha(0.16f))
        val bkg = this.background
        if (bkg is RippleDrawable) {
            bkg.setColor(rippleColor)
        } else {
            this.background = RippleDrawable(rippleColor, null, null)
        }
    }

    private fun loadConfiguration(): Configuration? = configurationManager.configuration

    private fun findParameters(): Parameters? = configuration?.config?.parameters

    private fun resolveBrandSecondaryColor(): Int =
        parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)

    private fun resolveErrorColor(): Int =
        parameters?.colorError.parseColorParameter(context, R.color.design_default_color_error)

    private fun resolveSuccessColor(): Int =
        parameters?.colorSuccess.parseColorParameter(context, R.color.success_color)

    /**
     * Only the layer with id circle is tinted, so other layers keep their resource colors. A
     * drawable that is not a LayerDrawable stays untinted.
     */
    private fun buildSuccessCheckedDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.quiz_radio_success)?.mutate()?.apply {
        (this as? LayerDrawable)?.findDrawableByLayerId(R.id.circle)?.mutate()?.tintDrawable(successColor)
    }

    private fun buildFailedCheckedDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.quiz_radio_fail_checked)?.mutate()?.apply {
        (this as? LayerDrawable)?.findDrawableByLayerId(R.id.circle)?.mutate()?.tintDrawable(errorColor)
    }

    private fun buildSuccessUncheckedHighlightedDrawable(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.quiz_radio_default_checked)?.mutate()?.apply {
            (this as? LayerDrawable)?.setTint(successColor)
        }

    private fun buildFailedUncheckedDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.quiz_radio_fail_default)?.mutate()?.apply {
        (this as? LayerDrawable)?.findDrawableByLayerId(R.id.circle)?.mutate()?.tintDrawable(errorColor)
    }

    private fun buildDefaultUncheckedDrawable(): Drawable? = ContextCompat.getDrawable(context, R.drawable.quiz_radio_default)?.mutate()

    private fun buildDefaultCheckedDrawable(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.quiz_radio_default_checked)?.mutate()?.apply {
            (this as? LayerDrawable)?.setTint(brandSecondaryColor)
        }
}
