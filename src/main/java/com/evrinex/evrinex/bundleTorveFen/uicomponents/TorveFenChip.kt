/*
 * Styles a chip with fixed color state lists, built once in init from the configured secondary
 * colors and from neutral color resources. Checked chips get the P100 background and P600 text,
 * and unchecked chips get the n50 background and n500 text. The stroke is P100 in every state.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.util.parseColorParameter
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TorveFenChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipStyle,
) : Chip(context, attrs, defStyleAttr), KoinComponent {

    private val configurationManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationManager.getConfiguration()?.config?.parameters
    }

    init {
        //colors
        val secondaryColorP600 =
            parameters?.colorSecondaryP600.parseColorParameter(context, R.color.secondary600)
        //background
        val secondaryColorP100 = parameters?.colorSecondaryP100.parseColorParameter(
            context = context,
            defaultColorRes = R.color.secondary100
        )
        val secondaryColorP50 = ContextCompat.getColor(context, R.color.n50)
        //text
        val secondaryColorP500 = ContextCompat.getColor(context, R.color.n500)

        // Checked is listed first and its negation catches every other state, so each index of the
        // color arrays below pairs with the entry at the same index here.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked),
            )

        val backgroundColorStates = intArrayOf(
            secondaryColorP100,
            secondaryColorP50,
        )

        val textColorStates = intArrayOf(
            secondaryColorP600,
            secondaryColorP500,
        )

        chipStrokeColor = ColorStateList.valueOf(secondaryColorP100)
        chipBackgroundColor = ColorStateList(states, backgroundColorStates)

        // Shared by the text, the close icon and the check icon, so all three follow the checked
        // state together.
        val textColorStateList = ColorStateList(states, textColorStates)
        // Applied before setTextColor, because a text appearance can carry its own color, which
        // would otherwise replace this list.
        TextViewCompat.setTextAppearance(this, R.style.TorveFenChipTextAppearance)
        setTextColor(textColorStateList)
        this.closeIconTint = textColorStateList
        this.checkedIconTint = textColorStateList
    }
}
