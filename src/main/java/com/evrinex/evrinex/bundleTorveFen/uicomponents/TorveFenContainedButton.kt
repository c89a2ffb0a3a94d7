/*
 * Colors a filled button from the configured secondary color, or from the brand_secondary resource
 * if none is configured. The background is the full color when enabled and the same color passed
 * through withAlpha(0.4f) when disabled, while the text and icon keep the on-secondary color in
 * every state.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.ext.withAlpha
import app.util.withAlpha
import app.util.parseColorParameter
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TorveFenContainedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr), KoinComponent {

    private val configurationManager: ConfigurationsManager by inject()

    /**
     * Read once, during init, so later configuration changes do not reach a button that already
     * exists.
     */
    private val parameters: Parameters? by lazy {
        configurationManager.getConfiguration()?.config?.parameters
    }
    
    init {
        //colors
        val primaryColorDefault =
            parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)

        val onPrimaryColor =
            parameters?.onSecondaryColor.parseColorParameter(context, R.color.on_secondary)

        // Index 0 of colors pairs with enabled and index 1 with disabled; swapping the order of
        // either array swaps the two looks.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )

        val colors = intArrayOf(
            primaryColorDefault,
            primaryColorDefault.withAlpha(0.4f)
        )

        val colorStateList = ColorStateList(states, colors)
        // A single-color list, so the icon does not dim when the button is disabled.
        iconTint = ColorStateList.valueOf(onPrimaryColor)
        setTextColor(onPrimaryColor)
        setBackgroundTintList(colorStateList)
    }
}
