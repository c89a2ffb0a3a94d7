/*
 * Sets a Material button's label from a string resource id. It prefers the translations manager's
 * value and uses the packaged resource when that value is empty. The manager comes from Koin
 * through a lazy delegate, so it is resolved on first use. After backslashes are removed, a count
 * of -1 sets the text as is. Any other count goes through locale-aware form selection and
 * placeholder substitution.
 */
package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector
import app.util.replaceCountPlaceholder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TranslatableMaterialButton : MaterialButton, KoinComponent {

    private val translateManager: TranslationsManager by inject()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setTranslated(@StringRes resId: Int, count: Int) {
        // Try to get the translation from the translations manager first
        val translatedText = translateManager.getTranslationValueByKey(resId)

        // If translation is empty, fall back to the string resource
        val originalText = if (translatedText.isEmpty()) {
            context.resources.getText(resId).toString()
        } else {
            translatedText
        }

        // Drops every backslash, so It\'s is shown as It's.
        val localizedWithoutSlashes = originalText.replace("\\", "")
        if (count == -1) {
            super.setText(localizedWithoutSlashes)
            return
        }
        val translation =
            MessageSelector.choose(localizedWithoutSlashes, count, translateManager.getLocale())
        // With no matching form, the stripped text is set without count substitution.
        if (translation == null) {
            super.setText(localizedWithoutSlashes)
            return
        }
        // For a count of 3, the chosen form has its count placeholder filled with 3.
        super.setText(translation.replaceCountPlaceholder(count))
    }
}
