/*
 * Shows a screen where the user types a free-text flag reason and returns it to the caller as an
 * activity result. The reason name from the launching intent becomes the toolbar title. On every
 * edit, a text watcher switches the send button, its icon tint and the editor stroke between a
 * primary-colored enabled look and a gray disabled look. Pressing send trims the text, returns it
 * with RESULT_OK and finishes.
 */
package com.evrinex.evrinex.bundleFlag.view.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import app.ui.binding.ActivityOtherFlagReasonBinding
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import app.util.withStroke
import app.util.dpToPx
import app.util.hideKeyboardFromActivity
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter

class OtherFlagReasonActivity : GamifiedActivity() {

    /**
     * FLAG_REASON_NAME_EXTRA is the incoming intent key for the title; CUSTOM_FLAG_REASON_VALUE is
     * the key under which the typed text is returned.
     */
    companion object {
        const val FLAG_REASON_NAME_EXTRA = "flag_reason_name_extra"
        const val CUSTOM_FLAG_REASON_VALUE = "custom_flag_reason_value"
    }

    private lateinit var binding: ActivityOtherFlagReasonBinding

    /**
     * Lazy values load the intent extra, colors and drawables on first use, which happens from
     * initViews after setContentView, so each is read once per activity.
     */
    private val flagReasonName: String? by lazy { readFlagReasonName() }
    private val grayColor: Int by lazy { readGrayColor() }
    private val darkColor: Int by lazy { readDarkColor() }
    private val sendIcon: Drawable? by lazy { readSendIcon() }
    private val blueBackground: Drawable? by lazy { readBlueBackground() }
    private val transparentBackground: Drawable? by lazy { readTransparentBackground() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOtherFlagReasonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the soft keyboard whenever the window loses focus.
        if (!hasFocus) hideKeyboardFromActivity()
    }

    private fun initViews() {
        setupToolbar()

        // Runs withStroke once on the shared blue drawable, with the primary color and 1 dp,
        // before updateSendButton first assigns it.
        blueBackground?.withStroke(primaryColor, dpToPx(1))

        binding.sendMessageContainer.sendMessageText.apply { setTranslated(R.string.button_send_message, -1); setTextColor(Color.WHITE) }
        // Starts in the disabled gray state; only the text watcher below turns it on.
        updateSendButton(false)

        binding.flagReasonMessageEditor.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text keeps the button disabled: "   " disables it, " a" enables
                // it.
                updateSendButton(!s.isNullOrBlank())
            }
        })
        binding.sendMessageContainer.buttonSendMessage.setOnSafeClick {
            // Trimmed before sending, so "  late  " is returned as "late".
            val value = binding.flagReasonMessageEditor.text.toString().trim()
            sendResult(value)
        }
    }

    /**
     * Both branches set the icon tint, editor stroke, button background, enabled flag and text
     * color, so toggling never leaves a mixed state.
     */
    private fun updateSendButton(enable: Boolean) {
        val bgColor: Int
        val bg: Drawable?
        val fgColor: Int
        if (enable) {
            bgColor = primaryColor
            bg = blueBackground
            fgColor = Color.WHITE
            sendIcon?.colorFilter = srcAtopColorFilter(Color.WHITE)

        } else {
            bgColor = grayColor
            bg = transparentBackground
            fgColor = grayColor
            sendIcon?.colorFilter = srcAtopColorFilter(grayColor)
        }

        // The editor stroke follows the button: primary color when text is present, gray when
        // blank.
        binding.flagReasonMessageEditor.background.withStroke(bgColor, dpToPx(1))
        binding.sendMessageContainer.buttonSendMessage.background = bg
        binding.sendMessageContainer.buttonSendMessage.isEnabled = enable
        binding.sendMessageContainer.sendMessageText.setTextColor(fgColor)
        binding.sendMessageContainer.sendMessageIcon.setImageDrawable(sendIcon)
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarLayout.toolbar
        toolbar.setupToolbar(this, false, primaryColor, -1)

        binding.toolbarLayout.searchIcon.visibility = View.GONE
        binding.toolbarLayout.toolbarTitle.setTextColor(darkColor)
        binding.toolbarLayout.toolbarTitle.text = flagReasonName
    }

    /**
     * The result intent carries only the trimmed text, and the activity finishes right after
     * setting RESULT_OK.
     */
    private fun sendResult(resultValue: String) = Intent().run {
        putExtra(CUSTOM_FLAG_REASON_VALUE, resultValue)
        setResult(Activity.RESULT_OK, this)
        finish()
    }

    private fun readGrayColor() = ContextCompat.getColor(this, R.color.n500)

    private fun readDarkColor() = ContextCompat.getColor(this, R.color.n900)

    /**
     * mutate() gives this activity its own icon state, so the color filters set in
     * updateSendButton do not tint other uses of the same drawable resource.
     */
    private fun readSendIcon() = ContextCompat.getDrawable(this, R.drawable.send)?.mutate()

    private fun readTransparentBackground() =
        ContextCompat.getDrawable(this, R.drawable.background_buttons_transparent_gray_stroke)

    private fun readBlueBackground() =
        ContextCompat.getDrawable(this, R.drawable.background_buttons_blue)

    private fun readFlagReasonName(): String? {
        return intent?.getStringExtra(FLAG_REASON_NAME_EXTRA)
    }
}
