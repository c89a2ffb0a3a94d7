package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.MessageSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.applyFillColor
import app.util.applyStateListFillColor
import app.util.applyStateListStrokeColor
import app.util.applyStrokeColor
import app.util.replaceCountPlaceholder

/**
 * A custom Button that retrieves and sets localized text based on a given key
 * and is drawn with a white background and a colored border.
 *
 * @param context The context of the current state of the application/object.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
class TranslatableCompatButtonWhite : AppCompatButton, KoinComponent {

    /**
     * An instance of [TranslationsManager] for handling translations.
     */
    private val translateManager: TranslationsManager by inject()
    private val configurationManager: ConfigurationsManager by inject()
    /**
     * Lazy, so these colors are resolved only when applyWhiteStyle first runs.
     */
    private val blackOpacity10 by lazy { ContextCompat.getColor(context, R.color.black_opacity_10) }
    private val textColor by lazy { ContextCompat.getColor(context, R.color.text) }

    /**
     * Constructor for creating a [TranslatableCompatButtonWhite] programmatically.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // The configuration is read only once, at construction. No method here re-reads it.
        val parameters = configurationManager.getConfiguration()?.config?.parameters
        // A configured color string that Color.parseColor cannot parse throws
        // IllegalArgumentException. Only a missing value falls back to brand_secondary.
        val mainColor = parameters?.colorSecondary?.value?.let { Color.parseColor(it) } ?: ContextCompat.getColor(context, R.color.brand_secondary)
        // A StateListDrawable holds one child drawable per state, so fill and stroke are set
        // through the state-list helpers to cover all states.
        if (background is StateListDrawable) {
            background.applyStateListFillColor(Color.WHITE)
            background.applyStateListStrokeColor(mainColor, 2)
        } else {
            background.applyFillColor(Color.WHITE)
            background.applyStrokeColor(mainColor, 2)
        }
        // The text shares the border color, giving the outlined look.
        setTextColor(mainColor)
        // getDimension returns pixels, so the unit must be PX to avoid scaling twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_body_2))
    }

    /**
     * Keeps the white fill but replaces the configured border and text colors with neutral ones.
     * Nothing in this class restores the configured colors afterwards.
     */
    fun applyWhiteStyle() {
        if (background is StateListDrawable) {
            background.applyStateListFillColor(Color.WHITE)
            background.applyStateListStrokeColor(blackOpacity10, 2)
        } else {
            background.applyFillColor(Color.WHITE)
            background.applyStrokeColor(blackOpacity10, 2)
        }
        setTextColor(textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_size_body_2))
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
     * Constructor for creating a [TranslatableCompatButtonWhite] programmatically with an attribute set.
     *
     * @param context The context of the current state of the application/object.
     * @param attrs The attribute set of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
