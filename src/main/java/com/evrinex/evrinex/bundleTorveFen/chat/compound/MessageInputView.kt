/*
 * A chat message input bar: a text field, a send button with a loading state, a clear button and
 * an info strip for credit notices and send errors. Colours come from the injected ColorScheme and
 * texts from TranslationsManager. initialize() must be called before use, since it applies the
 * colours and attaches the text watcher and click handlers. After that, the owner drives the view
 * through setState with SendResult values, and gets typed text and send requests back through the
 * two callbacks.
 */
package com.evrinex.evrinex.bundleTorveFen.chat.compound

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.ext.replaceKeyWithValue
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import app.ui.binding.MessageInputBinding
import app.ext.setCursorColor
import app.ext.setTint
import app.util.withAlpha
import chat.state.SendResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import config.ColorScheme
import app.util.hideSoftInputDefault

/**
 * @property onSendMessageListener the callback fun called when user clicked send button
 * @param context the Context
 * @param attrs the AttributeSet
 * @param defStyleAttr the default style resource ID
 */
class MessageInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Receives the trimmed field text when send is tapped; nothing happens while it is unset.
     */
    private var onSendMessageListener: ((String) -> Unit)? = null
    /**
     * Fired from the text watcher only when the text differs from currentText, so identical edits
     * are not reported twice.
     */
    private var onMessageTextChangedListener: ((String) -> Unit)? = null
    private val translationsManager: TranslationsManager by inject()
    private val colorScheme: ColorScheme by inject()
    /**
     * Pixel size of the normal stroke; a container stroke of any other width means the widened
     * error stroke is showing.
     */
    private val defaultStrokeSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.opp_man_stroke_size)
    }
    /**
     * Last state applied by setState, kept so a repeated equal state can be skipped.
     */
    private var state: SendResult? = null
    /**
     * Text last reported to onMessageTextChangedListener; clearInput resets it to "" before
     * clearing the field, so clearing does not fire the callback.
     */
    private var currentText: String = ""
    private val binding: MessageInputBinding =
        MessageInputBinding.inflate(LayoutInflater.from(context), this)

    fun setOnSendMessageListener(callback: (String) -> Unit) {
        onSendMessageListener = callback
    }

    fun setOnMessageTextChangedListener(callback: (String) -> Unit) {
        onMessageTextChangedListener = callback
    }

    /**
     * Resets the bar after a send or a tap on clear: stops the spinner, empties the field,
     * refocuses it and, if the info strip is showing, hides it with a transition and restores the
     * normal stroke.
     */
    private fun clearInput() {
        binding.sendButton.stopLoading()
        currentText = ""
        binding.etMessage.text?.clear()
        // Focus is requested in a post, and only while the field is focusable, because
        // setEnabledInput(false) may have turned focus off.
        if (binding.etMessage.isFocusable) binding.etMessage.post {
            binding.etMessage.requestFocus()
        }
        if (binding.llInfoTool.visibility == VISIBLE) {
            runWithTransition { binding.llInfoTool.visibility = GONE }
            updateStrokeColor()
        }
    }

    /**
     * Only acts when the stroke was widened by showErrorState. It then restores the default width
     * and the enabled/disabled stroke colours that the error state replaced with the highlight
     * colour.
     */
    private fun updateStrokeColor() {
        if (defaultStrokeSize != binding.inputContainer.strokeWidth) {
            // State lists match rows in order: an enabled container takes enabledStrokeColor, and
            // any other container takes disabledStrokeColor.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    colorScheme.enabledStrokeColor,
                    colorScheme.disabledStrokeColor
                )
            )
            binding.inputContainer.setStrokeColor(colorStateList)
            binding.inputContainer.strokeWidth = defaultStrokeSize
        }
    }

    /**
     * Container background is white when enabled and disabledInputTint when disabled; cursor,
     * stroke and clear-button colours are set here too.
     */
    private fun applyInputColors() {
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                Color.WHITE,
                colorScheme.disabledInputTint
            )
        )
        binding.etMessage.setCursorColor(colorScheme.accentColor)
        binding.inputContainer.backgroundTintList = colorStateList
        updateStrokeColor()
        applyButtonColors()
    }

    private fun applyButtonColors() {
        binding.clearButton.apply {
            iconTint = ColorStateList.valueOf(colorScheme.onAccentColor)
            backgroundTintList =
                ColorStateList.valueOf(colorScheme.highlightColor)
        }
    }

    /**
     * The send button's background is the accent colour, dropping to 40% alpha of it when the
     * button is disabled.
     */
    private fun applyProgressButtonColors() {
        val stateful = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                colorScheme.accentColor,
                withAlpha(colorScheme.accentColor, 0.4f),
            )
        )
        binding.sendButton.apply {
            iconTint = ColorStateList.valueOf(colorScheme.onAccentColor)
            setTextColor(colorScheme.onAccentColor)
            backgroundTintList = stateful
        }
    }

    /**
     * Shows the strip in error styling with a wider highlight-coloured stroke; a null message
     * falls back to the translated failed-send label.
     */
    private fun showErrorState(
        message: String?,
        @DrawableRes iconRes: Int = R.drawable.ic_not_delivered_16dp,
    ) {
        binding.ivToolIcon.setImageResource(iconRes)
        binding.ivToolIcon.setTint(colorScheme.highlightColor)
        binding.inputContainer.strokeColor = colorScheme.highlightColor
        binding.infoToolText.setTextColor(colorScheme.errorTextColor)
        binding.infoToolText.text = message
            ?: translationsManager.getTranslatedValue(R.string.label_message_failed_send)
        binding.inputContainer.strokeWidth =
            resources.getDimensionPixelSize(R.dimen.dimen_2)
        runWithTransition { binding.llInfoTool.visibility = VISIBLE }
    }

    /**
     * Shows the strip in info colours and puts the stroke back to normal if an error had widened
     * it.
     */
    private fun showCreditsInfo(
        text: String,
        @DrawableRes iconRes: Int = R.drawable.ic_credits_16dp,
    ) {
        binding.ivToolIcon.setImageResource(iconRes)
        binding.ivToolIcon.setTint(colorScheme.infoColor)
        binding.infoToolText.setTextColor(colorScheme.infoColor)
        binding.infoToolText.text = text
        updateStrokeColor()
        runWithTransition { binding.llInfoTool.visibility = VISIBLE }
    }

    /**
     * beginDelayedTransition records the current bounds first, so the layout change must run after
     * it to be animated over 200 ms.
     */
    private fun runWithTransition(updateLayout: () -> Unit) {
        val transition = ChangeBounds().apply { duration = 200 }
        TransitionManager.beginDelayedTransition(this, transition)
        updateLayout()
    }

    /**
     * Toggles the container's enabled state, which switches the background and stroke colour
     * lists, and turns the field's focus and input type on or off. The send button and key
     * listener are left unchanged.
     */
    fun setEnabledInput(enable: Boolean) {
        binding.inputContainer.isEnabled = enable
        binding.etMessage.isFocusable = enable
        binding.etMessage.isFocusableInTouchMode = enable
        binding.etMessage.setRawInputType(if (enable) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_NULL)
    }

    /**
     * Each call adds another TextWatcher and replaces the click handlers, so it is meant to be
     * called once, after construction.
     */
    fun initialize() {
        applyInputColors()
        applyProgressButtonColors()
        binding.etMessage.hint =
            translationsManager.getTranslatedValue(R.string.label_type_a_message)
        binding.etMessage.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                if (currentText != text) {
                    currentText = text
                    onMessageTextChangedListener?.invoke(text)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Taps while the button shows its loading state are ignored. The text is trimmed, so a
        // field holding only spaces sends an empty string.
        binding.sendButton.setOnClickListener(SafeClickListener(150) {
            if (!binding.sendButton.isLoading()) onSendMessageListener?.invoke(
                binding.etMessage.text.toString().trim()
            )
        })
        binding.clearButton.setOnClickListener { clearInput() }
    }

    /**
     * Equal states are skipped, so, for example, a second Sending does not restart the loading
     * spinner.
     */
    fun setState(state: SendResult) {
        if (this.state == state) return
        this.state = state
        when (state) {
            is SendResult.MessageSent -> {
                setEnabledInput(true)
                clearInput()
            }

            is SendResult.Error -> {
                // The typed text stays in the field so the user can send it again; the input is
                // enabled again and the spinner stopped.
                showErrorState(state.message)
                setEnabledInput(true)
                binding.sendButton.stopLoading()
            }

            // Input is locked while sending; MessageSent or Error unlocks it.
            SendResult.Sending -> {
                setEnabledInput(false)
                binding.sendButton.startLoading()
            }

            is SendResult.UsedCredits -> {
                setCreditsState(state)
            }
        }
    }

    /**
     * Stronger than setEnabledInput(false): it also hides the keyboard, disables send and drops
     * the key listener, and setEnabledInput(true) restores neither of those.
     */
    fun disableInput() {
        binding.etMessage.hideSoftInputDefault()
        binding.sendButton.isEnabled = false
        binding.inputContainer.isEnabled = false
        binding.etMessage.isFocusable = false
        binding.etMessage.isFocusableInTouchMode = false
        binding.etMessage.inputType = InputType.TYPE_NULL
        binding.etMessage.keyListener = null
    }

    /**
     * Send is enabled when availableCredits is at least credits. Examples: credits 0 hides the
     * strip; credits 5 with 3 available shows the over-limit error; credits 2 with 10 available
     * shows the to-be-used info.
     */
    fun setCreditsState(state: SendResult.UsedCredits) {
        binding.sendButton.isEnabled = state.availableCredits >= state.credits
        when {
            state.credits == 0 -> {
                if (binding.llInfoTool.isVisible) runWithTransition {
                    binding.llInfoTool.visibility = GONE
                }
            }

            state.credits > state.availableCredits -> {
                showErrorState(
                    translationsManager.getTranslatedValue(
                        R.string.label_chat_credits_over_limit
                    )
                        .replaceKeyWithValue(state.availableCredits)
                        .replace("%creditsToBeUsed%", state.credits.toString()),
                    iconRes = R.drawable.ic_credits_16dp,
                )
            }

            else -> {
                showCreditsInfo(
                    text = translationsManager.getTranslatedValue(R.string.label_credits_to_be_used)
                        .replace("%creditsToBeUsed%", state.credits.toString())
                )
            }
        }
    }
}
