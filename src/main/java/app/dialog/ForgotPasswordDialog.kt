/*
 * A full-screen, title-less dialog fragment that asks for an email address to recover a password.
 * Each text change toggles the recover button's enabled look, and focus changes recolour its
 * container stroke. Pressing Done on the keyboard or tapping recover runs submitEmail, which
 * checks that the field is filled and well formed. On success it passes the text to the callback
 * given to setEmailCallback and dismisses; cancel only dismisses. The colours are resolved lazily
 * from the context on first use.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ui.binding.ForgotPasswordBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject

class ForgotPasswordDialog : DialogFragment(), View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Set in onCreateView; every listener reads it, so none may fire before the view is created.
     */
    private lateinit var binding: ForgotPasswordBinding

    /**
     * If none is set, a valid submit still dismisses without delivering the email.
     */
    private var emailCallback: ((CharSequence) -> Unit)? = null

    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Fetched once from the injected manager on first access, and may be null.
     */
    val configuration: Configuration? by lazy {
        configurationsManager.getConfiguration()
    }

    private val grayOpacityColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.gray_light_opacity_20)
    }

    private val brandSecondaryColor by lazy {
        // A configured string such as "#FF0000" is parsed, and a malformed one makes
        // Color.parseColor throw IllegalArgumentException. Any null along the chain falls back to
        // the resource colour.
        configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    private val secondaryTextColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.secondary_text_color)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window feature is requested before the view is created, as the platform requires
        // before content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ForgotPasswordBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The window fills the screen and its background is made transparent, so the layout's own
        // container background is the only one seen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only Done is consumed and submits; other actions return false so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitEmail()
            return true
        }
        return false
    }

    /**
     * Any focus change clears the error. The branch tests the email field's own focus rather than
     * the v argument.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        binding.emailLayout.clearError()
        if (binding.email.hasFocus()) {
            DrawableUtils.applyStrokeColor(
                binding.recoverButtonContainer,
                binding.recoverButtonContainer.background,
                brandSecondaryColor
            )
        } else {
            // The helper receives whether the field is empty, so it can style an empty unfocused
            // field differently from a filled one.
            DrawableUtils.applyEmptyStateStroke(
                binding.recoverButtonContainer,
                binding.email.text.isNullOrEmpty(),
                binding.recoverButtonContainer.background,
                grayOpacityColor,
                secondaryTextColor
            )
        }
    }


    /**
     * Called on every text change, so typing also clears a shown error. Enabled gives white text
     * and a 1dp brand-coloured stroke; disabled gives gray.
     */
    private fun setButtonEnabled(flag: Boolean) {
        binding.emailLayout.clearError()
        binding.recoverButtonContainer.isEnabled = flag

        binding.recoverButton.setTextColor(
            if (flag) Color.WHITE
            else grayOpacityColor
        )

        when (flag) {
            // Enabled assigns a copied drawable with the stroke, while disabled recolours the
            // existing one in place.
            true -> binding.recoverButtonContainer.background = DrawableUtils.copyWithStroke(
                binding.recoverButtonContainer.background,
                brandSecondaryColor,
                DrawableUtils.dpToPx(1)
            )

            false -> DrawableUtils.applyStrokeColor(
                binding.recoverButtonContainer,
                binding.recoverButtonContainer.background,
                grayOpacityColor
            )
        }
    }

    /**
     * Passing null removes the callback.
     */
    fun setEmailCallback(callback: ((CharSequence) -> Unit)?) {
        this@ForgotPasswordDialog.emailCallback = callback
    }

    private fun setupViews() {

        binding.email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Blank text, for example "  ", makes the button look disabled.
                setButtonEnabled(
                    !(s.isNullOrBlank())
                )


            }

        })
        binding.email.onFocusChangeListener = this
        binding.email.setOnEditorActionListener(this)

        binding.emailLayout.hint =
            translationsManager.getTranslationValueByKey(R.string.label_email)

        DrawableUtils.tintDrawable(binding.container.background, Color.WHITE)
        // The title and the recover button share one translation key.
        binding.title.setTranslatedText(R.string.label_recover_password, Color.WHITE)
        binding.subtitle.setTranslatedText(R.string.label_confirm_email_address, Color.WHITE)
        binding.recoverButton.setTranslatedText(
            R.string.label_recover_password,
            Color.WHITE
        )
        // Starts with the gray text and 1dp gray stroke, because no text change has run
        // setButtonEnabled yet.
        binding.recoverButton.setTextColor(
            grayOpacityColor
        )

        DrawableUtils.setStroke(
            binding.recoverButtonContainer.background,
            grayOpacityColor,
            DrawableUtils.dpToPx(1)
        )

        binding.recoverButton.setOnClickListener(::onRecoverClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    private fun onRecoverClick(v: View) {
        submitEmail()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }


    private fun submitEmail() {

        val email = binding.email.text.toString()
        if (email.isEmpty()) {
            binding.emailLayout.showError(
                translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
            )
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.emailLayout.showError(translationsManager.getTranslationValueByKey(R.string.error_invalid_email))
            return
        }
        // The text is passed untrimmed, and the dialog dismisses even when no callback is set.
        emailCallback?.invoke(email)
        dismiss()
    }
}
