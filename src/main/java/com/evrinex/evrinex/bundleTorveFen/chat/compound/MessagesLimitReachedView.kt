/*
 * A fixed warning card telling the user they lack credits. It is fully set up in its initialiser:
 * the layout is inflated and attached, and text and icon colours, translated title and message,
 * and the card background are applied. It exposes no methods, so a host only has to add it.
 */
package com.evrinex.evrinex.bundleTorveFen.chat.compound

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.MessagesLimitReachedBinding
import app.ext.setTint
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import config.ColorScheme

class MessagesLimitReachedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Inflated with attach set to true, so the layout's root becomes this frame's child.
     */
    private val binding: MessagesLimitReachedBinding =
        MessagesLimitReachedBinding.inflate(LayoutInflater.from(context), this, true)

    private val colorScheme: ColorScheme by inject()
    private val translationsManager: TranslationsManager by inject()

    init {
        // With these params set in advance, addView without params gives the card full width and
        // content height.
        layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.titleText.setTextColor(colorScheme.textColor)
        binding.messageText.setTextColor(colorScheme.textColor)
        binding.ivWarning.setTint(colorScheme.warningIconColor)
        binding.titleText.text =
            translationsManager.getTranslatedValue(R.string.label_insufficient_credits_title)
        binding.messageText.text =
            translationsManager.getTranslatedValue(R.string.label_insufficient_credits_message)
        // binding.root is used as a card view here, so the layout's root must be a card that has
        // setCardBackgroundColor.
        binding.root.setCardBackgroundColor(ColorStateList.valueOf(colorScheme.cardBackgroundColor))
    }
}
