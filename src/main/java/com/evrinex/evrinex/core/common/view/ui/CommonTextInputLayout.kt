/*
 * A TextInputLayout that takes its helper, error, hint and box stroke colours from a Configuration
 * and tells one listener when its edit text gains focus. applyConfiguration only stores the parsed
 * colours, and applyColors reads them when the view is attached to a window. The configuration
 * must therefore be applied before attachment, or the stored colours stay 0. The focus listener is
 * installed on the inner edit text at the same moment, so the inner edit text must already exist
 * when the view is attached.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration

/**
 * CommonTextInputLayout class extends TextInputLayout to provide customization of styles
 */
class CommonTextInputLayout(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(context, attrs) {

    interface OnFocusChangedListener {
        fun onFocusChanged(focusState: Boolean)
    }

    private val primaryTextColor = ContextCompat.getColor(context, R.color.primary_text_color)
    /**
     * Hint colour used while the edit text is unfocused.
     */
    private val secondaryTextColor = ContextCompat.getColor(context, R.color.secondary_text_color)

    /**
     * Both colours stay 0 until applyConfiguration runs.
     */
    private var secondaryColor: Int = 0
    private var errorColor: Int = 0

    private var focusChangedListener: OnFocusChangedListener? = null

    /**
     * Only gaining focus does anything, so the stroke keeps secondaryColor after focus is lost and
     * the listener only ever receives true.
     */
    private fun onEditTextFocusChanged(layout: CommonTextInputLayout, view: View, hasFocus: Boolean) {
        if (hasFocus) {
            layout.setBoxStrokeColor(layout.secondaryColor)
            layout.focusChangedListener?.onFocusChanged(hasFocus)
        }
    }

    /**
     * Applying styles to widget
     */
    private fun applyColors() {

        // Setup helper color states
        val colorHelperFocusedStateList = arrayOf(intArrayOf())
        // The one state set is empty, so it matches every state and helper text always uses
        // secondaryColor.
        val colorHelperFocusedList = intArrayOf(secondaryColor)
        val colorHelperStateList = ColorStateList(colorHelperFocusedStateList, colorHelperFocusedList)
        setHelperTextColor(colorHelperStateList)

        // Setup error color states
        val colorErrorFocusedStateList = arrayOf(intArrayOf())
        val colorErrorFocusedList = intArrayOf(errorColor)
        val colorErrorStateList = ColorStateList(colorErrorFocusedStateList, colorErrorFocusedList)
        setErrorTextColor(colorErrorStateList)

        // Setup hint color states
        val colorFocusedStateList = arrayOf(
                intArrayOf(-android.R.attr.state_focused), intArrayOf(android.R.attr.state_focused)
        )
        // Paired by index with the state sets above: unfocused gives secondaryTextColor and
        // focused gives secondaryColor.
        val colorFocusedList = intArrayOf(secondaryTextColor, secondaryColor)
        val colorStateList = ColorStateList(colorFocusedStateList, colorFocusedList)
        setDefaultHintTextColor(colorStateList)

        // Setup focus listener
        editText?.setOnFocusChangeListener { view, hasFocus -> onEditTextFocusChanged(this, view, hasFocus) }
    }

    /**
     * Clears the error label
     */
    fun clearError() {
        error = null
    }

    /**
     * Stores new colors
     */
    fun applyConfiguration(configuration: Configuration) {
        // Configure colors
        secondaryColor = configuration.config.parameters.colorSecondary?.value?.let {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on anything else. A null parameter or null value falls back
            // to brand_secondary.
            Color.parseColor(it)
        } ?: ContextCompat.getColor(context, R.color.brand_secondary)

        // A missing error colour falls back to opaque red.
        errorColor = configuration.config.parameters.colorError?.value?.let {
            Color.parseColor(it)
        } ?: Color.RED
    }

    /**
     * Applies `error` text to this TextInputLayout's error display and and enables error display if appropriate.
     */
    fun showError(errorMessage: String) {
        error = null
        // The error display is switched on before the message is assigned.
        isErrorEnabled = true
        error = errorMessage
    }

    /**
     * Colours are applied here, so a later applyConfiguration call is not shown until the view is
     * attached again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Apply colors
        applyColors()
    }

    /**
     * Sets the onFocusChangedListener.
     */
    fun setTextInputLayoutFocusChangedListener(onTextInputLayoutFocusChanged: OnFocusChangedListener) {
        // Replaces any earlier listener, because only one is held.
        this.focusChangedListener = onTextInputLayoutFocusChanged
    }
}
