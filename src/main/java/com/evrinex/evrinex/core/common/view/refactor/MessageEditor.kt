/*
 * A message input with a send button that inflates itself into a given LinearLayout. It passes
 * text that is not blank and at most maxLength characters long to onSendMessageClick. renderInto
 * must run first: it creates the binding that every other method uses, adds a watcher that
 * revalidates on each edit, and tints the hint from the configured secondary color. Typing only
 * changes the send button's look and the icon's enabled state. The click handler checks the text
 * again and shows translated errors.
 */
package com.evrinex.evrinex.core.common.view.refactor

import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.MessageEditorBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.DrawableUtils
import app.util.focusAndShowKeyboard

class MessageEditor(
    private val onSendMessageClick: (message: String) -> Unit
) : View.OnClickListener, KoinComponent {
    /**
     * Set only in renderInto; calling any other method earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MessageEditorBinding
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Stays 0 (transparent) when the configuration has no colorSecondary, and enableSend and
     * disableSend then paint with it.
     */
    private var secondaryColor: Int = 0
    private var maxLength: Int = 1000

    private fun showTooLongError() {
        var message = translationsManager.getTranslationValueByKey(R.string.violation_text_is_too_long)
        // Every "%count%" in the translation becomes the limit, e.g. "max %count% chars" becomes
        // "max 1000 chars".
        message = Regex("%count%").replace(
            message,
            maxLength.toString()
        )
        binding.textInputLayout.error = message
    }

    private fun showEmptyError() {
        val message =
            translationsManager.getTranslationValueByKey(R.string.message_error_empty_message)
        binding.textInputLayout.error = message
    }

    fun renderInto(container: LinearLayout) {
        val inflater = LayoutInflater.from(container.context)

        binding = MessageEditorBinding.inflate(inflater, container, false)

        binding.textInputLayout.hint = translationsManager.getTranslationValueByKey(R.string.label_type_text)
        binding.textEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                validateInput(p0)
            }

            override fun afterTextChanged(p0: Editable?) { }
        })
        binding.sendIcon.drawable?.isAutoMirrored = true
        val colorHexValue = configurationsManager.configuration?.config?.parameters?.colorSecondary?.value
        if (colorHexValue != null) {
            // The first state that matches wins. Focused uses secondaryColor, and anything else
            // uses secondary_text_color.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_focused),
                intArrayOf(-android.R.attr.state_focused)
            )
            // parseColor throws IllegalArgumentException for a malformed value such as "#12".
            secondaryColor = Color.parseColor(colorHexValue)
            val colors = intArrayOf(
                secondaryColor,
                ContextCompat.getColor(container.context, R.color.secondary_text_color)
            )
            binding.textInputLayout.setDefaultHintTextColor(ColorStateList(states, colors))
        }
        binding.sendButton.setOnClickListener(this)
        binding.sendIcon.setColorFilter(Color.WHITE)
        // disable by default
        disableSend()
        container.addView(binding.root)
    }

    fun disableSend() {
        val desaturatedColor = DrawableUtils.adjustColor(secondaryColor, 0.6f)
        DrawableUtils.setColor(
            binding.sendButton.background,
            desaturatedColor,
            0
        )
        // Only the icon is disabled. sendButton keeps its click listener, so onClick still runs
        // and repeats the checks itself.
        binding.sendIcon.isEnabled = false
    }

    fun enableSend() {
        DrawableUtils.setColor(
            binding.sendButton.background,
            secondaryColor,
            0
        )
        binding.sendIcon.isEnabled = true
    }

    fun validateInput(p0: CharSequence?) {
        // Cleared on every edit, so a too-long error disappears once the text shrinks back within
        // the limit.
        binding.textInputLayout.error = null
        p0?.let {
            if (it.length > maxLength) {
                showTooLongError()
                disableSend()
            } else if (it.length == 0) {
                disableSend()
            } else {
                enableSend()
            }
        }
    }

    fun showKeyboard() {
        binding.textEditor.focusAndShowKeyboard()
    }

    override fun onClick(v: View) {
        val message = binding.textEditor.text.toString()
        // Example: 1001 characters shows the too-long error and keeps the text for editing.
        if (!message.isBlank() && message.length <= maxLength) {
            onSendMessageClick(message)
            // Clearing triggers the watcher, which sees length 0 and disables send again.
            binding.textEditor.setText("")
        } else if (!message.isBlank() && message.length > maxLength) {
            showTooLongError()
        } else if (message.isBlank()) {
            showEmptyError()
        }
    }
}
