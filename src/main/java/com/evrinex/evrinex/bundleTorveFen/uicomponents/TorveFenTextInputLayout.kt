package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.parseColorParameter

/**
 * A [TextInputLayout] that applies brand-consistent styling at runtime.
 *
 * This component:
 * - bridges XML and theme capabilities not exposed via styles
 */
class TorveFenTextInputLayout(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(context, attrs), KoinComponent {

    /**
     * Cached color value resolved once from resources.
     */
    private val n500 by lazy {
        // Resolved on first use, after construction, and reused by every later applyStyling call.
        ContextCompat.getColor(context, R.color.n500)
    }

    /**
     * Cached color value resolved once from resources.
     */
    private val n200 by lazy {
        ContextCompat.getColor(context, R.color.n200)
    }

    private val configurationManager: ConfigurationsManager by inject()
    private val translationManager: TranslationsManager by inject()

    /**
     * Applies all runtime styling that cannot be expressed via XML or themes.
     *
     * This includes:
     * - error and helper text appearance and color
     * - box stroke and hint colors
     * - error & cursor color
     *
     * Styling is applied when the view is attached.
     */
    private fun applyStyling() {
        // Error text appearance
        setErrorTextAppearance(R.style.TorveFenTextStyle_Caption)
        setHelperTextTextAppearance(R.style.TorveFenTextStyle_Caption)

        // Focus state color
        val outlineColorStates = arrayOf(
            intArrayOf(-android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_focused)
        )
        // A single empty state set matches every state, so the color applies whether or not the
        // field is focused or enabled.
        val errorColorStates = arrayOf(intArrayOf())
        val helperTextColorStates = arrayOf(intArrayOf())

        // parameters is null when no configuration is available; each color then comes from
        // parseColorParameter with its resource argument.
        val parameters = configurationManager.getConfiguration()?.config?.parameters
        val primaryColor =
            parseColorParameter(parameters?.colorSecondary, context, R.color.brand_secondary)
        val errorColor =
            parseColorParameter(parameters?.colorError, context, R.color.error500)


        /**
         * Color for helper text.
         */
        val helperTextColor = ColorStateList(helperTextColorStates, intArrayOf(n500))

        setHelperTextColor(helperTextColor)

        /**
         * Prepare error text color.
         */
        val errorColorStateList = ColorStateList(errorColorStates, intArrayOf(errorColor))
        setErrorTextColor(errorColorStateList)

        /**
         * Prepare box stroke color.
         */
        val boxStrokeStates = arrayOf(
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_hovered),
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf()
        )

        /**
         * Colors for each box stroke state.
         */
        val defaultColor = intArrayOf(
            primaryColor,
            n200,
            n200,
            n200
        )

        // ColorStateList picks the first matching state set, so focus wins over hover and enabled;
        // the trailing empty set catches every other case, such as disabled.
        val boxStrokeColorStateList = ColorStateList(boxStrokeStates, defaultColor)

        setBoxStrokeColorStateList(boxStrokeColorStateList)
        setBoxStrokeErrorColor(ColorStateList(errorColorStates, intArrayOf(errorColor)))

        /**
         * Prepare hint text color.
         */
        val hintTextColor = ColorStateList(
            outlineColorStates, intArrayOf(
                n500,
                primaryColor
            )
        )

        // Paired by index with outlineColorStates: unfocused hint uses n500, focused hint uses the
        // configured secondary color.
        setDefaultHintTextColor(hintTextColor)

        // Cursor color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Set only on API 29 (Q) and above; older devices keep the theme's cursor colors.
            cursorErrorColor = ColorStateList.valueOf(errorColor)
            cursorColor = ColorStateList.valueOf(primaryColor)
        }

        // This replaces any focus listener already on the EditText. onFocusChanged is read when
        // focus changes, so assigning it after attach still takes effect.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            onFocusChanged?.invoke(hasFocus)
        }
    }

    var onFocusChanged: ((Boolean) -> Unit)? = null

    @JvmName("setOnFocusChangedListener")
    fun setOnFocusChanged(listener: (Boolean) -> Unit) { onFocusChanged = listener }

    /**
     * The superclass constructor runs before this initializer, so this holds the width from XML or
     * the theme. clearError restores it after showError widens the stroke.
     */
    private val defaultBoxStrokeWidth = boxStrokeWidth

    /**
     * Clears any active error state and restores the default box stroke width.
     */
    fun clearError() {
        boxStrokeWidth = defaultBoxStrokeWidth
        error = null
    }

    /**
     * Renders an error message, removing the horizontal padding of the error container.
     */
    @SuppressLint("RestrictedApi")
    fun showError(message: String?) {
        /**
         * Handle error state.
         */

        error = null
        // Enabled before the lookup below. If no error view is found, the safe calls skip the
        // padding step and the message is still set.
        isErrorEnabled = true

        /**
         * Remove horizontal padding from the error container.
         */
        findViewById<TextView>(R.id.textinput_error)?.parent?.parent?.let {
            // Only horizontal padding is zeroed; the container's top and bottom padding are kept.
            val parent = it as? View

            parent?.setPadding(0, parent.paddingTop, 0, parent.paddingBottom)
        }

        error = message
        // The stroke stays at the focused width while an error is shown, until clearError resets
        // it.
        boxStrokeWidth = boxStrokeWidthFocused
    }

    /** The error text [showError] with no argument shows, set from a string key. */
    private var pendingErrorText: String? = null

    fun setErrorText(key: Int) {
        pendingErrorText = translationManager.getTranslationValueByKey(key)
    }

    fun showError() = showError(pendingErrorText)

    fun hideError() = clearError()

    /**
     * Resolves error label from the translation provider and renders it.
     */
    @SuppressLint("RestrictedApi")
    fun showErrorFromKey(key: Int?) {
        // A null key changes nothing, and any error already shown stays.
        if (key == null) return

        isErrorEnabled = true
        findViewById<TextView>(R.id.textinput_error)?.parent?.parent?.let {
            val parent = it as? View

            parent?.setPadding(0, parent.paddingTop, 0, parent.paddingBottom)
        }

        error = translationManager.getTranslationValueByKey(key)
        boxStrokeWidth = boxStrokeWidthFocused
    }

    fun showHelperTextFromKey(key: Int?) {

        if (key == null) return

        isHelperTextEnabled = true
        findViewById<TextView>(R.id.textinput_helper_text)?.parent?.parent?.let {
            val parent = it as? View

            parent?.setPadding(0, parent.paddingTop, 0, parent.paddingBottom)
        }

        // Trimmed, unlike the error text in showErrorFromKey.
        helperText = translationManager.getTranslationValueByKey(key).trim()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Styling is reapplied on every attach, so configuration colors are read again each time.
        applyStyling()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Only outlined boxes get a fill: transparent when enabled, n30 when disabled.
        if (boxBackgroundMode == BOX_BACKGROUND_OUTLINE) {
            /**
             * Update box background color when the TextInputLayout is disabled.
             */

            val strokeColor = if (enabled) Color.TRANSPARENT
            else ContextCompat.getColor(context, R.color.n30)

            setBoxBackgroundColor(strokeColor)
        }
    }
}
