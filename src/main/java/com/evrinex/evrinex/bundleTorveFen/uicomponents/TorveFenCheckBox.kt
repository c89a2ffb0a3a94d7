/*
 * Themes a checkbox from the configured parameters and adds an error look. setupWithParams builds
 * a StateListDrawable of checked, unchecked and error drawables and installs it as the button
 * drawable. It runs once from init with the lazily read configuration, and again from
 * applyParameters. setError and applyParameters pick the error entry by its index, so the addState
 * order must stay fixed.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.ext.withAlpha
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TorveFenCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.checkboxStyle,
) : AppCompatCheckBox(context, attrs, defStyleAttr), KoinComponent {

    private lateinit var stateDrawable: StateListDrawable
    /**
     * Remembered so applyParameters can restore the error look on the rebuilt drawable.
     */
    private var hasError: Boolean = false

    private val configurationManager: ConfigurationsManager by inject()

    /**
     * First read by the init call, then cached; applyParameters passes its own parameters instead
     * of changing this value.
     */
    private val parameters: Parameters? by lazy {
        configurationManager.getConfiguration()?.config?.parameters
    }

    // State set under which the error drawable is registered
    private val errorState = intArrayOf(500)

    init {
        setupWithParams(parameters)
    }

    /**
     * Recolors an existing ripple background, or otherwise replaces the background with a new
     * ripple; the ripple color is newColor passed through withAlpha(0.1f).
     */
    private fun setBGRippleColor(@ColorInt newColor: Int) {
        val rippleColorAlpha = newColor.withAlpha(0.1f)
        val colorStateList = ColorStateList.valueOf(rippleColorAlpha)

        val rippleDrawable = background
        if (rippleDrawable is RippleDrawable) {
            rippleDrawable.setColor(colorStateList)
        } else {
            // Create a new ripple drawable if the background is not a RippleDrawable

            val newRippleDrawable = RippleDrawable(colorStateList, null, null)
            background = newRippleDrawable
        }
    }

    /**
     * The index follows the addState order in setupWithParams: 0 is checked, 1 is unchecked and 2
     * is error.
     */
    private fun setStateByIndex(index: Int) {
        stateDrawable.selectDrawable(index)
        refreshDrawableState()
    }

    private fun setupWithParams(parameters: Parameters?) {
        val primaryColor =
            parameters?.colorSecondary.parseColorParameter(context, R.color.secondary500)
        val errorColor = parameters?.colorError.parseColorParameter(context, R.color.error500)
        val onPrimaryColor =
            parameters?.onSecondaryColor.parseColorParameter(context, R.color.on_secondary)


        // Mutated so that tinting stays on this view's copy and not on the shared resource
        // drawable; the cast throws if the drawable is missing or is not a layer list.
        val selected =
            ContextCompat.getDrawable(
                context,
                R.drawable.torvefen_cb_selected
            )?.mutate() as LayerDrawable

        val selectedError =
            ContextCompat.getDrawable(
                context,
                R.drawable.torvefen_cb_unselected
            )?.mutate() as LayerDrawable

        val error = ContextCompat.getDrawable(context, R.drawable.torvefen_cb_error)?.mutate()
        error?.setTint(errorColor)

        setBGRippleColor(primaryColor)

        //Activated - Default
        val outerCircle =
            selected.findDrawableByLayerId(R.id.outerCircle) as? GradientDrawable
        outerCircle?.setColor(primaryColor)

        val innerDrawable = selected.findDrawableByLayerId(R.id.innerCircle) as? VectorDrawable
        innerDrawable?.setTint(onPrimaryColor)

        // Every state set is either checked or not, so a state lookup always stops at one of the
        // first two entries, and the error entry is reached only through setStateByIndex.
        val stateDrawable = StateListDrawable()
        stateDrawable.addState(intArrayOf(android.R.attr.state_checked), selected)
        stateDrawable.addState(intArrayOf(-android.R.attr.state_checked), selectedError)
        stateDrawable.addState(errorState, error)
        this.stateDrawable = stateDrawable
        buttonDrawable = stateDrawable
    }

    /**
     * Sets State Logic
     */

    fun setError() {
        hasError = true
        setStateByIndex(2)
    }

    fun applyParameters(parameters: Parameters) {
        setupWithParams(parameters)
        // The rebuilt drawable has lost the earlier selection, so the error look is applied again,
        // but only while the box is unchecked.
        if (hasError && !isChecked) setStateByIndex(2)
    }
}
