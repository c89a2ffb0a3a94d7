/*
 * Bottom sheet for editing one library item's name, tags and cover image. newInstance puts the
 * item in the arguments, and onCreate hands those arguments to CoverUploadViewModel.restoreState.
 * onViewCreated expands the sheet, wires listeners in setupViews, then subscribes to the view
 * model's LiveData in observeViewModel. User edits go to the view model through onNameChanged,
 * tags, setSelectedUri and clear. Save calls buildUploadBody; when uploadBodyLiveData emits, the
 * body goes to the listener set through setSubmitListener and the sheet closes.
 */
package app.torvovia.menu

import com.evrinex.core.tag.model.Tag
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import app.cover.CoverLoader
import app.contacts.mapping.getDLItemType
import app.contacts.mapping.FileType
import app.torvovia.item.CoverUploadViewModel
import app.ui.binding.ItemEditBinding
import app.util.observeFragment
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ItemEditDialog : BottomSheetDialogFragment() {
    companion object Factory {
        /**
         * The item is stored under "dl_item_name_extra"; onCreate passes the whole arguments
         * bundle to viewModel.restoreState.
         */
        fun newInstance(item: TorvoViaItem) =
            ItemEditDialog().apply {
                arguments = bundleOf("dl_item_name_extra" to item)
            }
    }

    private val translationsManager: TranslationsManager by inject()
    private val imageLoader: CoverLoader by inject()
    private val permissionsManager: PermissionsManager by inject()

    private lateinit var binding: ItemEditBinding
    private val viewModel: CoverUploadViewModel by viewModel()
    /**
     * Read once, on first access in setupViews; later permission changes do not affect an open
     * dialog.
     */
    private val canManageTags by lazy {
        permissionsManager.canManageTagsInPersonalLibrary()
    }
    /**
     * Stays null until setSubmitListener is called; if still null when a body arrives, the sheet
     * dismisses without delivering it.
     */
    private var submitListener: ((QuasaViaItemBody) -> Unit)? = null

    private fun bindItem(item: TorvoViaItem) {
        // An IMAGE item hides both the buttons row and the cover view. A VIDEO item keeps them and
        // also shows the play overlay; any other type shows the cover without the overlay.
        val imageTitle = item.getDLItemType() == FileType.IMAGE
        val videoTitle = item.getDLItemType() == FileType.VIDEO

        binding.llButtons.isVisible = !imageTitle
        binding.ivCover.isVisible = !imageTitle
        binding.ivPlay.isVisible = videoTitle
        showItemName(item)
    }

    private fun showItemName(item: TorvoViaItem) {
        val name = SpannableStringBuilder()

        // Folder is checked first, so a folder gets the folder label whatever getDLItemType
        // returns.
        val nameTitle =
            translationsManager.getTranslatedValue(
                when {
                    item.isFolder -> R.string.label_folder_name
                    item.getDLItemType() == FileType.WEB_DOC -> R.string.label_webdoc_name
                    else -> R.string.label_name
                },
            )
        name.append(nameTitle)

        // Colored asterisk marks the name as required
        val requiredColor = ForegroundColorSpan(imageLoader.colorScheme.accentColor)
        // The length is taken before " *" is appended, so the span covers only the asterisk. For
        // example, a four-character title gives a span from 4 to 6.
        val length = name.length
        name.append(" *")
        name.setSpan(requiredColor, length, name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Wraps the builder's text and spans as an immutable SpannedString for the label.
        binding.tvNameLabel.text = SpannedString(name)
    }

    private fun observeViewModel() {
        viewModel.selectedItemLiveData.observeFragment(this, ::onItemChanged)
        viewModel.nameValidLiveData.observeFragment(this, ::onSaveVisibilityChanged)
        viewModel.labelLiveData.observeFragment(this, ::onUploadLabelChanged)
        viewModel.iconLiveData.observeFragment(this, ::onIconChanged)
        viewModel.hasCustomCoverLiveData.observeFragment(this, ::onDeleteVisibilityChanged)
        viewModel.name.observeFragment(this, ::onNameTextChanged)
        viewModel.tags.observeFragment(this, ::onTagsChanged)
        viewModel.coverLoadDataLiveData.observeFragment(this, ::onCoverChanged)
        viewModel.uploadBodyLiveData.observeFragment(this, ::onBodySubmitted)
    }

    private fun onItemChanged(item: TorvoViaItem?) {
        // A null item is ignored, leaving the last bound state on screen.
        item?.let(::bindItem)
    }

    private fun onSaveVisibilityChanged(enable: Boolean) {
        binding.tvSave.setEnabledAndAlphaDefault(enable)
    }

    private fun onUploadLabelChanged(text: String) {
        binding.btnUpload.text = text
    }

    private fun onIconChanged(iconRes: Int) {
        binding.btnUpload.setIconResource(iconRes)
    }

    private fun onDeleteVisibilityChanged(visible: Boolean) {
        binding.btnDelete.isVisible = visible
    }

    private fun onNameTextChanged(name: String?) {
        // setText runs only when the text differs. Calling it would fire the TextWatcher, which
        // reports back to viewModel.onNameChanged, so this check stops a value already typed from
        // being pushed back into the field.
        if (binding.etName.text.toString() != name) {
            binding.etName.setText(name)
        }
    }

    private fun onTagsChanged(tags: List<Tag>?) {
        // A null list leaves the tag view unchanged rather than clearing it.
        if (tags != null) {
            binding.dlTagView.setTags(tags)
        }
    }

    private fun onCoverChanged(data: CoverUploadViewModel.CoverLoadData) {
        // A null uri means no newly picked image, so the cover is loaded from the url at the cover
        // view's layout size. For a folder with a null url nothing is loaded.
        if (data.uri == null) {
            if (data.isFolder) {
                val url = data.url
                if (url != null) {
                    imageLoader.setThumbnail(
                        url,
                        binding.ivCover,
                        binding.ivCover.layoutParams.width,
                        binding.ivCover.layoutParams.height,
                    )
                }
            } else {
                // Non-folders pass the url even when null, together with the file type, to
                // loadCover.
                imageLoader.loadCover(
                    data.url,
                    binding.ivCover,
                    data.fileType,
                    binding.ivCover.layoutParams.width,
                    binding.ivCover.layoutParams.height,
                )
            }
        } else {
            // A picked local uri takes priority over any url. Folders use the placeholder loader,
            // and files use setCoverUri with their file type.
            if (data.isFolder) {
                imageLoader.loadUriWithPlaceholder(data.uri, binding.ivCover)
            } else {
                imageLoader.setCoverUri(data.uri, binding.ivCover, data.fileType)
            }
        }
    }

    private fun onBodySubmitted(body: QuasaViaItemBody) {
        // The listener runs before dismiss, so the body is delivered while the fragment is still
        // attached.
        submitListener?.invoke(body)
        dismiss()
    }

    private fun bindButtonLabels() {
        binding.apply {
            tvCancel.text = translationsManager.getTranslationValueByKey(R.string.button_cancel)
            tvTitle.text = translationsManager.getTranslationValueByKey(R.string.button_edit)
            tvSave.text = translationsManager.getTranslationValueByKey(R.string.label_save)
            btnDelete.text = translationsManager.getTranslationValueByKey(R.string.label_delete_cover)
        }
    }

    private fun setupViews() {
        bindButtonLabels()

        // Binds the current item at once if the view model already holds one; the observer rebinds
        // later.
        viewModel.selectedItemLiveData.value?.let { item ->
            bindItem(item)
        }

        binding.apply {
            tvCancel.setOnSafeClick(::onCancelClicked)
            btnDelete.setOnSafeClick(::onDeleteClicked)
            btnUpload.setOnSafeClick(::onUploadClicked)

            // Only onTextChanged forwards text, so every edit reaches viewModel.onNameChanged.
            etName.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        viewModel.onNameChanged(s)
                    }
                },
            )

            // The tag view shows its own dialogs through this fragment's child manager. It is
            // shown only when tags may be managed.
            dlTagView.setFragmentManager(childFragmentManager)
            dlTagView.setOnTagsChangedListener(::onTagsEdited)
            dlTagView.isVisible = canManageTags

            tvSave.setOnSafeClick(::onSaveClicked)
        }
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }

    private fun onDeleteClicked(v: View) {
        showRestoreDefaultDialog()
    }

    private fun onUploadClicked(v: View) {
        showImagePicker()
    }

    /**
     * Writes straight into the view model's tags, which the observer then pushes back to dlTagView
     * through onTagsChanged.
     */
    private fun onTagsEdited(tags: List<Tag>) {
        viewModel.tags.value = tags
    }

    private fun onSaveClicked(v: View) {
        viewModel.buildUploadBody()
    }

    private fun showImagePicker() {
        MediaPickerSheet()
            .setCropOptions(true)
            .setResultCallback(::onImagePicked)
            .setMultiSelect(true)
            .show(childFragmentManager, MediaPickerSheet::class.java.simpleName)
    }

    private fun onImagePicked(uris: List<Uri>) {
        // Multi-select is enabled, but only the first Uri is kept; first() throws
        // NoSuchElementException on an empty list.
        viewModel.setSelectedUri(uris.first())
    }

    private fun showRestoreDefaultDialog() {
        val title =
            translationsManager.getTranslationValueByKey(
                R.string.digital_library_restore_default_cover,
            ) + "\n" +
                translationsManager.getTranslatedValue(
                    R.string.digital_library_current_cover_image_will_be_deleted,
                )
        val positiveButtonTitle =
            translationsManager.getTranslationValueByKey(R.string.button_restore_default)

        // Confirming calls restoreDefaultCover, which resets through viewModel.clear.
        ConfirmationDialog
            .newInstance(title, positiveButtonTitle)
            .setConfirmListener(::restoreDefaultCover)
            .show(childFragmentManager, ConfirmationDialog::class.java.simpleName)
    }

    private fun restoreDefaultCover() {
        viewModel.clear()
    }

    /**
     * Returns the dialog itself so calls can chain, as in newInstance(item).setSubmitListener {
     * }.show(...).
     */
    fun setSubmitListener(listener: (QuasaViaItemBody) -> Unit) =
        this.apply {
            submitListener = listener
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is applied here, before the dialog is built, so it takes effect.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // Runs on every onCreate with the same arguments, so the view model is seeded from the
        // original item each time.
        viewModel.restoreState(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding lives on the fragment, so a second onCreateView returns the same root
        // instead of inflating again.
        if (!this::binding.isInitialized) {
            binding =
                ItemEditBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)
            ?.behavior
            ?.apply {
                // Opens fully expanded instead of at the collapsed peek height.
                state = BottomSheetBehavior.STATE_EXPANDED
            }

        // Listeners are attached before observers start. The first values the view model delivers
        // therefore land in views that already have their watchers, including the name
        // TextWatcher.
        setupViews()
        observeViewModel()
    }
}
