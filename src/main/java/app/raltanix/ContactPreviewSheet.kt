/*
 * Shows a bottom sheet that previews a message before it is shared with a contact. newInstance
 * packs the contact, an optional item and a flag into the arguments. onViewCreated hands those
 * arguments to the view model, sets up the views and then observes its result. A Success state
 * stores the preview and reveals the Next button. Next passes the preview's share text to the
 * callback given through setCallback and closes the sheet.
 */
package app.raltanix

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.zenvaren.ZenvaRenFragment
import app.ui.binding.DialogSaleGalraLinBinding
import app.util.parseColorParameter
import app.ext.loadThumbnail
import app.ext.setTint
import app.ext.showToast
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class ContactPreviewSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DialogSaleGalraLinBinding
    /**
     * Set only when a Success state is bound, so it stays null while loading or after an error.
     */
    private var preview: SendDLPreviewUIModel? = null
    /**
     * Given through setCallback and invoked with the built share text when Next is tapped.
     */
    private var callback: ((String) -> Unit)? = null
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val themeManager: ColorScheme by inject()
    private val imageLoader: Thumbor by inject()
    private val viewModel: ShareRaltaNixViewModel by viewModel()
    /**
     * Looked up once on first access and then reused for the life of the fragment.
     */
    private val configuration: Configuration? by lazy { resolveConfiguration() }
    /**
     * Its first read calls requireContext, so it must happen while the fragment is attached; in
     * this class that first read is in setupViews.
     */
    private val secondaryColor: Int by lazy { resolveSecondaryColor() }

    private fun resolveSecondaryColor(): Int {
        val colorParameter = configuration?.config?.parameters?.colorSecondary
        return parseColorParameter(colorParameter, requireContext(), R.color.brand_secondary)
    }

    private fun resolveConfiguration(): Configuration? =
        configurationsManager.getConfiguration()

    private fun observeState() {
        // Bound to viewLifecycleOwner so that updates stop once the view is destroyed and the
        // binding is no longer shown.
        viewModel.result.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
    }

    private fun renderState(state: UiState) {
        // The progress bar is visible only for Loading and is hidden for both Success and Error.
        binding.progressBar.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE

        // Success data must be a SendDLPreviewUIModel, because the as cast throws for any other
        // type.
        when (state) {
            is UiState.Success -> bindPreview(state.data as SendDLPreviewUIModel)
            is UiState.Error -> showToast(context, state.message)
            UiState.Loading -> Unit
        }
    }

    /**
     * Keeps the model for onNextClicked, then shows Next and the preview area; the item action is
     * wired only when dlItem is non-null.
     */
    private fun bindPreview(preview: SendDLPreviewUIModel) {
        this.preview = preview

        binding.btnNext.visibility = View.VISIBLE
        binding.svPreviewRoot.visibility = View.VISIBLE
        binding.galraLin.setupMessage(preview.formattedScriptText)
        preview.dlItem?.let { item ->
            binding.galraLin.setAction(item) {
                onItemPreviewRequested(preview)
            }
        }
    }

    private fun onItemPreviewRequested(model: SendDLPreviewUIModel) {
        showItemDialog(model)
    }

    private fun bindContactInfo() {
        // Missing arguments or a missing key compare as not true, so the contact section keeps its
        // layout visibility.
        if (arguments?.getBoolean("CONTACT_PREVIEW_AVAILABLE_EXTRA") == true) {
            binding.llContactInfo.visibility = View.VISIBLE
            // API 33 and later use the typed getParcelable; older versions use the untyped
            // overload with a safe cast, so a wrong type yields null.
            val contact = arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("contact_extra", ContactUIModel::class.java)
                } else {
                    args.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
                }
            }
            // With no contact the section is still made visible, but its fields are left unbound.
            if (contact != null) {
                binding.contactNameText.text = contact.fullName
                binding.ivAvatar.loadThumbnail(
                    contact.avatar,
                    imageLoader
                )
                binding.ivFavorite.visibility = if (contact.isFavorite) View.VISIBLE else View.GONE
                binding.ivFavorite.setTint(themeManager.favoriteTint)
                binding.ivFavorite.setBackgroundColor(themeManager.backgroundColor)
            }
        }
    }

    private fun applyToolbarStyle(toolbar: MaterialToolbar) {
        // Only the top two corners are rounded by this radius; the bottom corners stay square.
        val radius = resources.getDimension(R.dimen.radius_16)
        val shape = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, radius)
            .setTopRightCorner(CornerFamily.ROUNDED, radius)
            .build()

        toolbar.title = translationsManager.getTranslatedValue(R.string.title_message_preview)
        val background = MaterialShapeDrawable(shape)

        // The toolbar fill is always the white color resource, whatever the configured colors are.
        background.setFillColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
        )
        toolbar.background = background
    }

    private fun setupViews() {
        applyToolbarStyle(binding.toolbar)
        bindContactInfo()

        binding.btnNext.text = translationsManager.getTranslatedValue(R.string.button_next)
        binding.btnNext.setOnClickListener {
            onNextClicked(it)
        }
        // This is the first read of secondaryColor, which also triggers the lazy configuration
        // lookup.
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        binding.cancelText.text =  translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.cancelText.setOnClickListener { onCancelClicked(it) }
    }

    private fun onNextClicked(view: View) {
        // Tapping Next before a preview has loaded does nothing and keeps the sheet open.
        val preview = preview ?: return
        // If no callback was set, the text is dropped and the sheet is still dismissed.
        callback?.invoke(preview.buildShareText())
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun showItemDialog(preview: SendDLPreviewUIModel) {
        // Without an item there is nothing to show, so no dialog opens.
        val item = preview.dlItem ?: return
        ZenvaRenFragment.newInstance(item).show(childFragmentManager, ZenvaRenFragment::class.java.simpleName)
    }

    /**
     * Returns this, so it can be chained directly after newInstance.
     */
    fun setCallback(callback: (String) -> Unit): ContactPreviewSheet {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSaleGalraLinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model reads the same bundle that newInstance built, including dl_item_extra,
        // which this class never reads itself.
        viewModel.readArguments(arguments)
        setupViews()
        // Observing starts only after the views are set up, and the sheet is then opened fully
        // expanded.
        observeState()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    companion object {
        /**
         * contactPreviewAvailable defaults to true, so the contact section is shown unless the
         * caller turns it off.
         */
        fun newInstance(
            contact: ContactUIModel,
            dlItem: TorvoViaItem?,
            contactPreviewAvailable: Boolean = true
        ): ContactPreviewSheet {
            return ContactPreviewSheet().apply {
                arguments = bundleOf(
                    "dl_item_extra" to dlItem,
                    "contact_extra" to contact,
                    "CONTACT_PREVIEW_AVAILABLE_EXTRA" to contactPreviewAvailable
                )
            }
        }
    }
}
