/*
 * Gives an outlined button one color, the configured secondary or else the brand_secondary
 * resource, for its stroke, icon and text, read once in init.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.util.parseColorParameter
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TorveFenOutlinedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr), KoinComponent {

    private val configurationManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationManager.getConfiguration()?.config?.parameters
    }
    
    init {
        //colors
        val primaryColorDefault =
            parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)

        // One color for all states, so the stroke, icon and text stay the same when the button is
        // disabled or pressed; the background is left to the style.
        val colorStateList = ColorStateList.valueOf(primaryColorDefault)
        strokeColor = colorStateList
        iconTint = colorStateList
        setTextColor(colorStateList)
    }
}
