package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.replaceCountPlaceholder

/**
 * A custom EditText that retrieves and sets localized hints based on a given key.
 *
 * @param context The context of the current state of the application/object.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
class TranslatableCompatEditText : AppCompatEditText, KoinComponent {

    /**
     * An instance of [TranslationsManager] for handling translations.
     */
    private val translationsManager: TranslationsManager by inject()

    /**
     * Constructor for creating a [TranslatableCompatEditText] programmatically.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Sets the hint, not the text, using the same lookup as the translatable buttons. Pass -1 as
     * count to skip plural selection.
     */
    fun setTranslatedHint(translationKey : Int, count : Int) {
        var text = translationsManager.getTranslationValueByKey(translationKey)
        // An empty translation falls back to the Android string resource with the same id.
        text = text.ifEmpty { context.resources.getText(translationKey).toString() }
        // Backslashes are removed before plural selection and before showing the hint without a
        // count.
        val cleanedText = text.replace("\\", "")
        // A count of -1 means no plural form has to be chosen
        if (count != -1) {
            // If no plural form is selected, the full message becomes the hint without count
            // substitution.
            MessageSelector.choose(cleanedText, count, translationsManager.getLocale())?.let {
                hint = it.replaceCountPlaceholder(count)
            } ?: run { hint = cleanedText }
        } else
            hint = cleanedText
    }

    /**
     * Constructor for creating a [TranslatableCompatEditText] programmatically with an attribute set.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
