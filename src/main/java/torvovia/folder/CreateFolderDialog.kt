/*
 * Shows a bottom sheet where the user enters a folder name, may choose a cover image, and may add
 * tags if they have permission, then builds a QuasaViaItemBody and passes it to the listener set
 * through setOnSubmitListener. onCreate reads the parent folder id from the arguments,
 * onCreateView inflates the binding, and onViewCreated expands the sheet and wires up every view.
 * selectedCoverUri holds the cover state: setCover and clearCover change it together with the
 * preview image, and the delete and upload buttons are updated alongside it. Saving is allowed
 * only when the name field has text; it builds the body, calls the listener and closes the dialog.
 */
package torvovia.folder

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cover.CoverLoader
import app.date.mimeType
import app.torvovia.menu.ConfirmationDialog
import app.torvovia.menu.MediaPickerSheet
import app.ui.binding.FolderDialogBinding
import app.util.FileResolver
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.melaleuca.cn.R.drawable
import com.melaleuca.cn.R.string
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import org.koin.android.ext.android.inject

class CreateFolderDialog : BottomSheetDialogFragment() {

    private val configurationsManager by inject<ConfigurationsManager>()

    private val translationsManager by inject<TranslationsManager>()

    private val imageLoader: CoverLoader by inject()

    private val fileManager: FileResolver by inject()

    private val permissionsManager by inject<PermissionsManager>()

    /**
     * Joins two translated lines with a newline. Because it is lazy, the translations are read
     * only when the delete confirmation first opens.
     */
    private val confirmationMessage by lazy {
        "${translationsManager.getTranslationValueByKey(string.digital_library_restore_default_cover)}\n" +
                translationsManager.getTranslatedValue(string.digital_library_current_cover_image_will_be_deleted)
    }

    private val restoreDefaultLabel by lazy {
        translationsManager.getTranslationValueByKey(string.button_restore_default)
    }

    private lateinit var binding: FolderDialogBinding

    /**
     * Evaluates to null if the configuration or any level under it is missing. coverFolder is then
     * null as well, and clearCover passes an empty string in its place.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    private val coverFolder: String? by lazy {
        parameters?.dlCoverFolder?.value
    }

    /**
     * Read once for each fragment instance. It only decides whether the tag view is shown.
     */
    private val canManageTags: Boolean by lazy {
        permissionsManager.canManageTagsInPersonalLibrary()
    }

    /**
     * A null value means the default thumbnail is showing. submitFolder reads this to fill both
     * cover fields of the body.
     */
    private var selectedCoverUri: Uri? = null

    private var submitListener: ((QuasaViaItemBody) -> Unit)? = null

    // The string "null" stands for a missing parent folder id
    private var parentFolderId = "null"

    /**
     * Returns the same dialog so the call can be chained before show. The listener lives only in
     * this field and is not stored in the arguments.
     */
    fun setOnSubmitListener(listener: ((QuasaViaItemBody) -> Unit)): CreateFolderDialog =
        apply { submitListener = listener }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // If there are no arguments or no such key, the "null" sentinel is kept, and submitFolder
        // turns it into a null parent.
        parentFolderId = arguments?.getString("folder_navigation_parent_id_extra") ?: "null"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // An existing binding is reused, so if the view is created again on this instance it gets
        // the same widgets and their content.
        if (!::binding.isInitialized)
            binding = FolderDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = STATE_EXPANDED

        setupViews()
    }

    private fun setupViews() {
        populateLabels()
        // Starts with the default thumbnail, which matches the delete button being hidden just
        // below.
        clearCover()

        binding.tvCancel.setOnSafeClick { dismiss() }
        binding.btnDelete.visibility = View.GONE
        binding.btnDelete.setOnSafeClick { confirmDeleteCover() }
        binding.btnUpload.setOnSafeClick { pickCoverImage() }

        // Save starts disabled. The watcher enables it whenever the text is non-empty. For
        // example, typing "A" enables it and deleting that character disables it again. A name
        // made only of spaces also counts as non-empty.
        binding.tvSave.setEnabledAndAlphaDefault(false)
        binding.etFolder.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvSave.setEnabledAndAlphaDefault(s?.isEmpty() == false)
            }
        })

        binding.dlTagView.setFragmentManager(childFragmentManager)
        binding.dlTagView.visibility = if (canManageTags) View.VISIBLE else View.GONE
        // submitFolder runs before dismiss, so the listener gets the body while the dialog is
        // still attached.
        binding.tvSave.setOnSafeClick { submitFolder().also { dismiss() } }
    }

    private fun populateLabels() {
        binding.tvCancel.text = translationsManager.getTranslationValueByKey(string.button_cancel)
        binding.tvTitle.text =
            translationsManager.getTranslationValueByKey(string.toolbar_item_create_folder)
        binding.tvSave.text = translationsManager.getTranslationValueByKey(string.label_save)
        binding.tvFolderLabel.text =
            SpannedString(SpannableStringBuilder().apply {
                append(translationsManager.getTranslatedValue(string.label_folder_name))

                val primaryColor = imageLoader.colorScheme.primaryColor
                // Appends an asterisk in the theme's primary colour to mark the name as required.
                append(" *", ForegroundColorSpan(primaryColor), SPAN_INCLUSIVE_EXCLUSIVE)
            })
        binding.btnUpload.text = translationsManager.getTranslationValueByKey(string.label_upload)
        binding.btnDelete.text =
            translationsManager.getTranslationValueByKey(string.label_delete_cover)
    }

    private fun pickCoverImage() {
        // The picked images are sent to onCoverPicked. Cropping is turned on.
        MediaPickerSheet().setCropOptions(true)
            .setResultCallback(::onCoverPicked)
            .setMultiSelect(true)
            .show(childFragmentManager, MediaPickerSheet::class.java.simpleName)
    }

    private fun onCoverPicked(uris: List<Uri>) {
        // Only the first Uri is used. An empty list becomes null, which setCover ignores, so the
        // current cover stays.
        setCover(uris.firstOrNull())
    }

    private fun confirmDeleteCover() {
        // The cover is cleared only when the user confirms. Cancelling leaves both the image and
        // the buttons unchanged.
        ConfirmationDialog.newInstance(confirmationMessage, restoreDefaultLabel)
            .setConfirmListener {
                clearCover()
                binding.btnDelete.visibility = View.GONE
                updateUploadButton(false)
            }
            .show(childFragmentManager, ConfirmationDialog::class.java.simpleName)
    }

    private fun setCover(uri: Uri?) {
        // A null Uri changes nothing. A non-null one records the cover, shows the delete button
        // and switches the upload button to its replace form.
        if (uri != null) {
            selectedCoverUri = uri
            binding.btnDelete.visibility = View.VISIBLE

            updateUploadButton(true)
            imageLoader.loadUriWithPlaceholder(uri, binding.ivFolder)
        }
    }

    /**
     * Resets only the stored Uri and the image. Callers must reset the delete and upload buttons
     * themselves.
     */
    private fun clearCover() {
        selectedCoverUri = null
        // The thumbnail is loaded at the size set in the image view's layout params.
        imageLoader.setThumbnail(
            coverFolder.orEmpty(),
            binding.ivFolder,
            binding.ivFolder.layoutParams.width,
            binding.ivFolder.layoutParams.height
        )
    }

    private fun updateUploadButton(hasCover: Boolean) {
        binding.btnUpload.text = translationsManager.getTranslationValueByKey(
            if (hasCover) string.label_replace_cover else string.label_upload_cover
        )
        // hasCover picks both the label and the icon, so the two always change together.
        binding.btnUpload.setIconResource(
            if (hasCover) drawable.ic_edit_20dp else drawable.ic_file_upload_20
        )
    }

    private fun submitFolder() {
        val file = fileManager.getFile(selectedCoverUri)
        val mimeType = file?.mimeType

        val body = QuasaViaItemBody(
            identifier = System.currentTimeMillis(),
            name = binding.etFolder.text.toString(),
            description = null,
            isDir = true,
            tags = binding.dlTagView.tags.map { it.id ?: 0L },
            parent = if (parentFolderId != "null") parentFolderId.toLong() else null,
            coverMimeType = mimeType,
            coverUri = selectedCoverUri,
            cover = file,
            mimeType = mimeType
        )

        // If no listener has been set, the body is dropped, but the dialog still closes.
        submitListener?.invoke(body)
    }
}
