/*
 * Styles a Material text input box from app configuration colours and exposes helpers to show or
 * clear its error text. On attach, configuration parameters are read once and turned into colour
 * state lists for the hint, box stroke, helper text, error text and cursor. The same styling step
 * also attaches a focus listener to the inner edit text that forwards focus changes to
 * `onFocusChanged`.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.parseColorParameter
import com.google.android.material.textfield.TextInputLayout
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RWTextInputLayout : TextInputLayout, KoinComponent {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    )

    private val configurationManager: ConfigurationsManager by inject()
    private val translationManager: TranslationsManager by inject()

    private val n200: Int by lazy {
        ContextCompat.getColor(context, R.color.n200)
    }

    private val n030: Int by lazy {
        ContextCompat.getColor(context, R.color.n30)
    }

    private val n500: Int by lazy {
        ContextCompat.getColor(context, R.color.n500)
    }

    private val brandSecondaryColor: Int by lazy {
        parseColorParameter(
            params?.colorSecondary,
            context,
            R.color.secondary500,
        )
    }

    /**
     * Index 0 matches the unfocused state and index 1 the focused state, so each colour array
     * passed with these states lists the unfocused colour first.
     */
    private val defaultStates: Array<IntArray> by lazy {
        arrayOf(
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_focused),
        )
    }

    /**
     * Evaluated on first access only, so later changes to the configuration are not seen by this
     * view.
     */
    private val params: Parameters? by lazy {
        configurationManager.configuration?.config?.parameters
    }

    private var focusChangedListener: ((Boolean) -> Unit)? = null

    /**
     * The forwarding listener reads this value at each focus event, so assigning it after styling
     * still takes effect, but only once `applyColorParameters` has run.
     */
    var onFocusChanged: ((Boolean) -> Unit)?
        set(value) {
            focusChangedListener = value
        }
        get() = focusChangedListener

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach; when there are no parameters, no colours are applied and no focus
        // listener is installed.
        params?.let { applyColorParameters(it) }
    }

    fun clearError() {
        error = null
    }

    fun clearErrorAndDisable() {
        error = null
        isErrorEnabled = false
    }

    /**
     * Climbs two parents up from the Material error text view and zeroes only the left and right
     * padding, keeping top and bottom; does nothing if that view is not found.
     */
    fun resetErrorPadding() {
        val errorView = this.findViewById<TextView>(R.id.textinput_error)
        val errorParent = errorView?.parent?.parent as? View
        errorParent?.setPadding(
            0,
            errorParent.paddingTop,
            0,
            errorParent.paddingBottom,
        )
    }

    /**
     * The error is cleared and enabled before the new message is set, and a null message leaves
     * the error hidden.
     */
    fun showError(
        message: String?,
    ) {
        error = null
        isErrorEnabled = true
        error = message
    }

    fun showErrorFromTranslationKey(
        message: Int?,
    ) {
        // A null key leaves any current error untouched.
        message?.let {
            error = null
            isErrorEnabled = true
            error = translationManager.getTranslationValueByKey(message)
        }
    }

    fun applyParameters(parameters: Parameters) {
        applyColorParameters(parameters)
    }

    private fun applyColorParameters(parameters: Parameters) {
        // A single empty state set matches every view state, so these lists give one colour
        // regardless of focus or enablement.
        val errorState = arrayOf(intArrayOf())
        val helperState = arrayOf(intArrayOf())

        val secondaryColor = parseColorParameter(parameters.colorSecondary, context, R.color.secondary500)
        val errorColor = parseColorParameter(parameters.colorError, context, R.color.error500)
        val errorFocusedColor = parseColorParameter(parameters.colorError600, context, R.color.error600)

        setHelperTextColor(ColorStateList(helperState, intArrayOf(secondaryColor)))
        setErrorTextColor(ColorStateList(errorState, intArrayOf(errorFocusedColor)))
        boxStrokeErrorColor = ColorStateList(errorState, intArrayOf(errorColor))

        // For example, the hint is n500 while unfocused and the secondary colour while focused.
        defaultHintTextColor = ColorStateList(defaultStates, intArrayOf(n500, secondaryColor))
        setBoxStrokeColorStateList(ColorStateList(defaultStates, intArrayOf(n200, secondaryColor)))
        // Cursor colours are set only on API level 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.cursorErrorColor = ColorStateList.valueOf(errorColor)
            this.cursorColor = ColorStateList.valueOf(secondaryColor)
        }
        editText?.setOnFocusChangeListener { _, hasFocus ->
            focusChangedListener?.invoke(hasFocus)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.cursorErrorColor = ColorStateList.valueOf(errorColor)
            this.cursorColor = ColorStateList.valueOf(secondaryColor)
        }
        setErrorTextAppearance(R.style.TextStyle_Caption)
        setHelperTextTextAppearance(R.style.TextStyle_Caption)
    }

}
