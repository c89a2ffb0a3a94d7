/*
 * Wraps a checkbox and an error text in a layout, and builds the checkbox button drawable from
 * configurable brand and error colors. During construction it reads parameters from the injected
 * configuration, and init installs the normal drawable and a checked-change handler. setParameters
 * repeats that setup with new values. The show-error methods swap in an error drawable and reveal
 * the error text. Any change of checked state, including one made through setChecked, reverts to
 * the normal state before the listener runs.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.klinker.android.link_builder.applyLinks
import app.ui.binding.CheckBoxItemBinding
import app.util.DrawableUtils
import app.util.parseColorParameter
import app.util.srcAtopColorFilter
import com.klinker.android.link_builder.Link
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RWCheckBoxLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(ctx, attrs, defStyleAttr), KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()
    private val config by lazy {
        configurationsManager.configuration?.config
    }
    private val layoutInflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding = CheckBoxItemBinding.inflate(layoutInflater, this)

    /**
     * Starts from the configuration's parameters. Evaluating this initializer forces the lazy
     * config, and with it the injected manager, during construction and before init runs.
     */
    private var parameters: Parameters? = config?.parameters

    /**
     * Receives the new checked state after the error state has been cleared. It is read at call
     * time, so it can be replaced at any point without re-registering the handler.
     */
    var listener: ((isChecked: Boolean) -> Unit)? = null

    init {
        applyParameters()
    }

    /**
     * Builds a selector that shows the checked layer drawable, with its circle layer tinted brand
     * secondary, while checked, and the default drawable while unchecked. The checked state is
     * added first, so it wins whenever the checked flag is set.
     */
    private fun createCheckBoxDrawable(): Drawable {
        val drawableSelector = StateListDrawable()

        // For checked state
        drawableSelector.addState(
            intArrayOf(android.R.attr.state_checked),
            (ContextCompat.getDrawable(context, R.drawable.rw_check_box_checked) as? LayerDrawable).also {
                // mutate() keeps the tint from spreading to other drawables loaded from the same
                // resource.
                DrawableUtils.tintDrawable(it?.findDrawableByLayerId(R.id.circle)?.mutate(), colorBrandSecondary)
            },
        )

        // For unchecked state
        drawableSelector.addState(
            intArrayOf(-android.R.attr.state_checked),
            ContextCompat.getDrawable(context, R.drawable.rw_check_box_default),
        )

        return drawableSelector
    }

    /**
     * Gives the same checked appearance as the normal selector. The unchecked state instead shows
     * the failed drawable tinted with the error color, so the error look appears only while the
     * box is unchecked.
     */
    private fun createErrorCheckBoxDrawable(): Drawable {
        val drawableSelector = StateListDrawable()
        val enabledDrawable = (ContextCompat.getDrawable(context, R.drawable.rw_check_box_checked) as? LayerDrawable)?.apply {
            findDrawableByLayerId(R.id.circle).mutate().apply {
                DrawableUtils.tintDrawable(this, colorBrandSecondary)
            }
        }

        val disabledDrawable = ContextCompat.getDrawable(context, R.drawable.rw_check_box_failed)?.apply {
            DrawableUtils.tintDrawableError(this, colorError)
        }

        drawableSelector.addState(
            intArrayOf(android.R.attr.state_checked),
            enabledDrawable,
        )

        drawableSelector.addState(
            intArrayOf(-android.R.attr.state_checked),
            disabledDrawable,
        )
        return drawableSelector
    }

    /**
     * Rebuilds the button drawable on every call rather than reusing one, so it always reflects
     * the current colors. The error text background filter is applied even when the error text is
     * hidden.
     */
    private fun showErrorState(isError: Boolean) {
        binding.checkBox.buttonDrawable = if (isError) {
            createErrorCheckBoxDrawable()
        } else {
            createCheckBoxDrawable()
        }
        binding.errorText.isVisible = isError
        val colorFilter = srcAtopColorFilter(colorError100)
        binding.errorText.background.colorFilter = colorFilter
    }

    /**
     * A null argument keeps the current parameters, so setParameters(null) only rebuilds the
     * drawable and the handler. Each call replaces the previous checked-change handler.
     */
    private fun applyParameters(parameters: Parameters? = null) {
        this.parameters = parameters ?: this.parameters
        binding.checkBox.buttonDrawable = createCheckBoxDrawable()
        // Toggling the box clears any shown error before notifying the listener
        binding.checkBox.setOnCheckedChangeListener { button, isChecked ->
            showErrorResource(isError = false)
            listener?.invoke(isChecked)
        }
    }

    /**
     * These getters re-read parameters on each access, so colors follow the latest setParameters.
     * Each one passes a resource color as the fallback to parseColorParameter.
     */
    private val colorBrandSecondary: Int
        get() = parameters?.colorSecondary.parseColorParameter(context, R.color.brand_secondary)
    private val colorError: Int
        get() = parameters?.colorError.parseColorParameter(context, R.color.design_default_color_error)
    private val colorError100: Int
        get() = parameters?.colorError100.parseColorParameter(context, R.color.design_default_color_error)

    fun setChecked(isChecked: Boolean) {
        binding.checkBox.isChecked = isChecked
    }

    fun isChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    fun setParameters(parameters: Parameters?) {
        applyParameters(parameters)
    }

    /**
     * Returns null when message is null. In that case the previous error text stays, while its
     * visibility still follows isError.
     */
    fun showErrorText(message: String?, isError: Boolean): Unit? {
        showErrorState(isError)
        return message?.let {
            binding.errorText.text = it
        }
    }

    /**
     * resourceId 0, the default, changes only the error state and keeps the current text. The
     * checked-change handler relies on this when it clears errors.
     */
    fun showErrorResource(resourceId: Int = 0, isError: Boolean) {
        showErrorState(isError)
        if (resourceId != 0) binding.errorText.setTranslated(resourceId, -1)
    }

    /**
     * Null links are dropped before the rest are applied to the checkbox text.
     */
    fun linkify(vararg links: Link?) {
        binding.checkBox.applyLinks(*links.filterNotNull().toTypedArray())
    }

    fun setCheckboxText(text: String) {
        binding.checkBox.text = text
    }

    /**
     * key is looked up through the translations manager rather than used as an Android string
     * resource.
     */
    fun setCheckboxText(key: Int) {
        binding.checkBox.text = translationsManager.getTranslationValueByKey(key)
    }
}
