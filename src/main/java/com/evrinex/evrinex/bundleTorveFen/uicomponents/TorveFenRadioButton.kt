package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import app.util.withAlpha
import app.util.parseColorParameter

import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Radio button tinted from the configuration's secondary and error colors.
 *
 * Besides the checked and unchecked states, the button drawable has an error entry;
 * the displayed entry is switched imperatively via [showError] / [clearError].
 */
class TorveFenRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : AppCompatRadioButton(context, attrs, defStyleAttr), KoinComponent {

    private val configurationManager: ConfigurationsManager by inject()

    /**
     * Resolved on first access, which happens in init. Colors therefore reflect the configuration
     * present at construction, and later configuration changes don't retint the button.
     */
    private val parameters: Parameters? by lazy {
        configurationManager.configuration?.config?.parameters
    }

    // State set under which the error drawable is registered
    private val errorState = intArrayOf(500)

    private val stateDrawable: StateListDrawable

    private var errorShown: Boolean = false

    init {
        val colorAccent = parseColorParameter(parameters?.colorSecondary, context, R.color.secondary500)
        val colorError = parseColorParameter(parameters?.colorError, context, R.color.error500)

        // mutate() keeps the tint and color changes below from reaching other users of the same
        // drawable resource. The cast throws if the resource is missing or isn't a layer-list.
        val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.torvefen_rb_selected)
            ?.mutate() as LayerDrawable
        val unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.torvefen_rb_unselected)
            ?.mutate() as LayerDrawable
        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.torvefen_rb_error)?.mutate()

        errorDrawable?.setTint(colorError)

        setBGRippleColor(colorAccent)
        // Only the innerCircle layer takes the accent color, and only when it is a
        // GradientDrawable; any other layer type is left untouched.
        setGradientColor(
            drawable = selectedDrawable.findDrawableByLayerId(R.id.innerCircle),
            color = colorAccent
        )

        // Entry indices follow addState order: 0 is checked, 1 is unchecked and 2 is error.
        // showError and clearError select entries by these indices, so reordering these calls
        // breaks them.
        stateDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), selectedDrawable)
            addState(intArrayOf(-android.R.attr.state_checked), unselectedDrawable)
            addState(errorState, errorDrawable)
        }
        buttonDrawable = stateDrawable
    }

    private fun setGradientColor(drawable: Drawable?, @ColorInt color: Int) {
        (drawable as? GradientDrawable)?.setColor(color)
    }

    private fun setBGRippleColor(@ColorInt color: Int) {
        val rippleColor = ColorStateList.valueOf(withAlpha(color, 0.1f))
        val currentBackground = background
        // An existing ripple from the style is reused so its mask and content are kept; only its
        // color changes.
        if (currentBackground is RippleDrawable) {
            currentBackground.setColor(rippleColor)
        } else {
            background = RippleDrawable(rippleColor, null, null)
        }
    }

    private fun setStateByIndex(index: Int) {
        stateDrawable.selectDrawable(index)
        refreshDrawableState()
    }

    /** Puts the button into its error-flagged visual state. Idempotent. */
    fun showError() {
        errorShown = true
        setStateByIndex(2) // index of the error entry in [stateDrawable]
    }

    /** Returns the button from the error state to the visual state matching its checked state. Idempotent. */
    fun clearError() {
        // Without a prior showError this does nothing, so it never forces the unselected entry
        // over the checked one.
        if (errorShown) {
            errorShown = false
            setStateByIndex(if (isChecked) 0 else 1) // index of the checked or unselected entry in [stateDrawable]
        }
    }
}
