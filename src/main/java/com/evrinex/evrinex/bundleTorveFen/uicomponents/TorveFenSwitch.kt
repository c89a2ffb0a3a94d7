/*
 * A Material switch whose colors come from the configuration parameters obtained through Koin,
 * with color resources used when a parameter is missing. All tinting happens once in init. The
 * secondary color tints the checked thumb and the background ripple, its lighter variant tints the
 * checked track, and fixed neutral resources cover the unchecked thumb and track. Parameters are
 * read lazily only once, so configuration changes made after construction are not applied.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import app.util.withAlpha
import app.util.parseColorParameter

import com.google.android.material.switchmaterial.SwitchMaterial
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Switch whose thumb, track and ripple are tinted from the configuration's secondary
 * colors; the unchecked thumb and track use the neutral `R.color.n50` / `R.color.n300`.
 */
class TorveFenSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle
) : SwitchMaterial(context, attrs, defStyleAttr), KoinComponent {

    private val configurationManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationManager.configuration?.config?.parameters
    }

    init {
        // Turned off so the Material theme colors do not replace the tint lists set below.
        isUseMaterialThemeColors = false

        val colorAccent = parseColorParameter(parameters?.colorSecondary, context, R.color.secondary500)
        val colorAccentP100 = parseColorParameter(parameters?.colorSecondaryP100, context, R.color.secondary100)

        setBGRippleColor(colorAccent)

        // A ColorStateList uses the first state set that matches, so each color array below lines
        // up with these entries index by index: checked first, then unchecked.
        val states: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        setThumbTintList(
            ColorStateList(
                states,
                intArrayOf(
                    colorAccent,
                    ContextCompat.getColor(context, R.color.n50)
                )
            )
        )

        setTrackTintList(
            ColorStateList(
                states,
                intArrayOf(
                    colorAccentP100,
                    ContextCompat.getColor(context, R.color.n300)
                )
            )
        )
    }

    /**
     * An existing ripple background is only recolored; otherwise a ripple with no content and no
     * mask is installed, which draws unbounded.
     */
    private fun setBGRippleColor(@ColorInt color: Int) {
        val rippleColor = ColorStateList.valueOf(withAlpha(color, 0.1f))
        val currentBackground = background
        if (currentBackground is RippleDrawable) {
            currentBackground.setColor(rippleColor)
        } else {
            background = RippleDrawable(rippleColor, null, null)
        }
    }
}
