package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector
import app.util.replaceCountPlaceholder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Text view whose text comes from TranslationsManager, falling back to the string resource when
 * the translation is empty. Both managers resolve from Koin lazily, on first use.
 */
class TranslatableCompatTextView : AppCompatTextView, KoinComponent {

    private val translateManager: TranslationsManager by inject()
    private val configurationManager: ConfigurationsManager by inject()

    /**
     * Computed once on first read, so later configuration changes do not update it.
     */
    val errorColor: Int by lazy { resolveErrorColor(this) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Falls back to red when no error color is configured
    private fun resolveErrorColor(view: TranslatableCompatTextView): Int =
        view.configurationManager.configuration?.config?.parameters?.colorError?.value?.let {
            // Color.parseColor throws IllegalArgumentException on an unparseable value, so only a
            // missing value reaches the red fallback.
            Color.parseColor(it)
        } ?: Color.RED

    /**
     * Appends rather than replaces. A count of -1 skips plural selection.
     */
    fun appendTranslated(@StringRes resId: Int, count: Int) {
        // Try to get the translation from the translations manager first
        val translatedText = translateManager.getTranslationValueByKey(resId)

        // If translation is empty, fall back to the string resource
        val originalText = if (translatedText.isEmpty()) {
            context.resources.getText(resId).toString()
        } else {
            translatedText
        }

        val localizedWithoutSlashes = originalText.replace("\\", "")
        // -1 means no plural selection, so the backslash-stripped text is used as is.
        if (count == -1) {
            super.append(localizedWithoutSlashes)
            return
        }
        val translation =
            MessageSelector.choose(localizedWithoutSlashes, count, translateManager.getLocale())
        // With no matching form, the stripped text goes in without count substitution.
        if (translation == null) {
            super.append(localizedWithoutSlashes)
            return
        }
        super.append(translation.replaceCountPlaceholder(count))
    }

    /** The name the buttons give the same call. */
    fun setTranslatedText(@StringRes resId: Int, count: Int) = setTranslated(resId, count)

    fun setTranslated(@StringRes resId: Int, count: Int) {
        // Try to get the translation from the translations manager first
        val translatedText = translateManager.getTranslationValueByKey(resId)

        // If translation is empty, fall back to the string resource
        val originalText = if (translatedText.isEmpty()) {
            context.resources.getText(resId).toString()
        } else {
            translatedText
        }

        val localizedWithoutSlashes = originalText.replace("\\", "")
        if (count == -1) {
            super.setText(localizedWithoutSlashes)
            return
        }
        val translation =
            MessageSelector.choose(localizedWithoutSlashes, count, translateManager.getLocale())
        if (translation == null) {
            super.setText(localizedWithoutSlashes)
            return
        }
        super.setText(translation.replaceCountPlaceholder(count))
    }
}
