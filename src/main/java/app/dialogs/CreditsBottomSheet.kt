/*
 * Shows a bottom sheet telling the user how many credits they have, with the count passed in
 * through newInstance as a fragment argument. onCreate sets the style, onCreateDialog drops the
 * title, and onCreateView inflates the binding and fills it through bindContent, which reads the
 * lazy credits count and typeface on first use. Both the OK button and the close icon dismiss the
 * sheet.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import app.ui.binding.CreditsDialogBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.applyBoldTags
import org.koin.android.ext.android.inject

class CreditsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: CreditsDialogBinding

    private val translationsManager: TranslationsManager by inject()

    // -1 marks a missing argument
    private val credits by lazy {
        // A missing key and a stored -1 both become 0, so newInstance(3) yields 3 while an
        // instance without arguments yields 0.
        arguments?.getInt("KEY_CREDITS", -1)?.takeIf { it != -1 } ?: 0
    }

    /**
     * Lazy so that requireContext runs only when bindContent first reads it, after the fragment is
     * attached.
     */
    private val typeface by lazy {
        ResourcesCompat.getFont(requireContext(), R.font.inter_semibold)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = CreditsDialogBinding.inflate(inflater, container, false)

        // Must follow the inflate above, since bindContent writes into the lateinit binding.
        bindContent()

        return binding.root
    }

    private fun bindContent() {
        binding.tvTitle.text = translationsManager.getTranslatedValue(R.string.title_available_credits)
        // Zero and negative counts both take the insufficient-credits text; only a positive count
        // is formatted into the message and passed through applyBoldTags.
        binding.tvCredits.text = when {
            credits > 0 -> translationsManager.getTranslatedValue(R.string.label_you_have_n_credits, credits)
                .applyBoldTags(typeface)
            else -> translationsManager.getTranslatedValue(R.string.label_you_have_insufficient_credits)
        }
        binding.btnOk.text = translationsManager.getTranslatedValue(R.string.button_ok)

        binding.btnOk.setOnSafeClick { dismissAllowingStateLoss() }
        binding.ivClose.setOnSafeClick { dismissAllowingStateLoss() }
    }

    companion object {

        fun newInstance(credits: Int) = CreditsBottomSheet().apply {
            arguments = bundleOf(
                "KEY_CREDITS" to credits
            )
        }
    }
}
