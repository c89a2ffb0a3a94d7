package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.applyColor
import app.util.applyStateListColor
import app.util.replaceCountPlaceholder

/**
 * A custom Button that retrieves and sets localized text based on a given key
 * and takes its colors from the configuration.
 *
 * @param context The context of the current state of the application/object.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
class TranslatableCompatButton : AppCompatButton, KoinComponent {

    /**
     * An instance of [TranslationsManager] for handling translations.
     */
    private val translateManager: TranslationsManager by inject()
    private val configurationManager: ConfigurationsManager by inject()
    /**
     * Read once, on first use by init. Later configuration changes reach this view only through
     * refreshColors, which takes its parameters as an argument.
     */
    private val parameters by lazy { configurationManager.getConfiguration()?.config?.parameters }

    /**
     * Constructor for creating a [TranslatableCompatButton] programmatically.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The super constructor has already set the background from XML or style, so colors are
     * applied to that drawable.
     */
    init {
        applyColors(parameters)
    }

    private fun applyColors(parameters: Parameters?) {
        // A configured color string that Color.parseColor cannot parse throws
        // IllegalArgumentException. Only a missing value falls back to the resource color.
        val mainColor = parameters?.colorSecondary?.value?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, R.color.brand_secondary)
        val textColor = parameters?.onSecondaryColor?.value?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, R.color.design_default_color_on_secondary)
        // A StateListDrawable holds one child drawable per state, so it needs the state-list
        // helper to recolor every state.
        if (background is StateListDrawable) {
            background.applyStateListColor(mainColor, 1)
        } else {
            background.applyColor(mainColor, 1)
        }
        setTextColor(textColor)
        // getDimension returns pixels, so the unit must be PX. Passing SP here would scale the
        // size twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_body_2))
    }

    fun refreshColors(parameters: Parameters?) {
        applyColors(parameters)
    }

    fun setTranslatedText(translationKey : Int, count : Int) {
        var text = translateManager.getTranslationValueByKey(translationKey)
        // An empty translation falls back to the Android string resource with the same id.
        text = text.ifEmpty { context.resources.getText(translationKey).toString() }
        val cleanedText = text.replace("\\", "")
        // A count of -1 means no plural form has to be chosen
        if (count != -1) {
            // If no plural form is selected, the full message is shown without count substitution.
            MessageSelector.choose(cleanedText, count, translateManager.getLocale())?.let {
                setText(it.replaceCountPlaceholder(count))
            } ?: setText(cleanedText)
        } else
            setText(cleanedText)
    }

    /**
     * Constructor for creating a [TranslatableCompatButton] programmatically with an attribute set.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
