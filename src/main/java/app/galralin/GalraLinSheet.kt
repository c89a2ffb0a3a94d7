/*
 * Shows a sales script message as a read-only preview in a bottom sheet. Factory.newInstance
 * stores the text in the arguments. onCreate then applies the sheet style, onCreateView inflates
 * the binding, and onViewCreated fills the views and opens the sheet fully expanded. Labels come
 * from TranslationsManager, the text color from the injected ColorScheme and the message
 * background from CoverLoader, all resolved through Koin.
 */
package app.galralin

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.cover.CoverLoader
import app.ui.binding.GalraLinBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.android.ext.android.inject

class GalraLinSheet : BottomSheetDialogFragment() {
    private val translations: TranslationsManager by inject()
    private val theme: ColorScheme by inject()
    private val coverLoader: CoverLoader by inject()
    /**
     * Null when the sheet was built without newInstance, since only newInstance writes this key.
     */
    private val scriptMessage: String? by lazy { this.arguments?.getString(EXTRA_SCRIPT_MESSAGE) }

    /**
     * Assigned in onCreateView, so bindViews must not run before that callback.
     */
    private lateinit var binding: GalraLinBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the dialog, and the theme it uses, are created after this call
        // and before the view.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GalraLinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // The safe cast leaves the sheet in its default state when the dialog is not a
        // BottomSheetDialog.
        val dialog: BottomSheetDialog? = dialog as? BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout>? = dialog?.behavior
        // Expanded so that the whole preview shows at once instead of stopping at the peek height.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindViews() {
        binding.toolbar.apply {
            val toolbarRadius = this@GalraLinSheet.resources.getDimension(R.dimen.radius_16)
            // Only the two top corners are rounded, using the radius_16 dimension; the bottom
            // corners stay square.
            val toolbarShape = ShapeAppearanceModel.Builder().setTopLeftCorner(CornerFamily.ROUNDED, toolbarRadius).setTopRightCorner(CornerFamily.ROUNDED, toolbarRadius).build()
            title = translations.getTranslatedValue(R.string.label_sales_script_preview)
            // The shape drawable replaces the toolbar's layout background and is filled solid
            // white.
            background = MaterialShapeDrawable(toolbarShape).apply {
                setFillColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white)))
            }
        }
        binding.message.run {
            // A null message shows no text.
            text = scriptMessage
            setTextColor(theme.textColor())
            background = coverLoader.createPreviewBackground()
        }
        binding.cancelButton.run {
            text = translations.getTranslatedValue(R.string.button_cancel)
            setOnClickListener {
                // Closes the sheet without sending any result back to the caller.
                dismiss()
            }
        }
    }

    companion object Factory {
        /**
         * Private, so within this code only newInstance writes the message argument.
         */
        private const val EXTRA_SCRIPT_MESSAGE = "EXTRA_SCRIPT_MESSAGE"

        /**
         * The message goes into arguments so it survives fragment recreation; the scriptMessage property
         * reads it back lazily.
         */
        fun newInstance(message: String): GalraLinSheet {
            val sheet = GalraLinSheet()
            val arguments = bundleOf(EXTRA_SCRIPT_MESSAGE to message)
            sheet.arguments = arguments
            return sheet
        }
    }
}
