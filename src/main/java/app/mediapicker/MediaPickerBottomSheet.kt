/*
 * Shows a bottom sheet of media pick options and turns the chosen option into a PickedFile for the
 * caller's listener. A tap in the list reaches handleEvent, which requests the matching
 * permission. On a grant the sheet calls into MediaPickViewModel and reacts to that model's
 * LiveData: a MIME type opens the system content picker, a MediaPickAction opens the camera with a
 * MediaStore destination, and a pick result is passed to the listener before the sheet closes.
 * URIs from the camera or picker are sent back through publishResult. A denied permission shows a
 * confirm dialog with translated settings and close labels.
 */
package app.mediapicker

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.date.MediaFileSaver
import app.media.ui.MediaPickViewModel
import picker.MediaOption
import picker.MediaPickerAdapter
import picker.PickerEvent
import app.picker.PickedFile
import app.ui.binding.BottomSheetBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.MediaPickAction
import contract.UriOutputContract
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import permission.PermissionRequester

/**
 * Bottom sheet that lists the available media pick actions
 * and hands the selected [PickedFile] back to the caller.
 */
class MediaPickerBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetBinding

    private val mediaViewModel: MediaPickViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val mediaFileSaver: MediaFileSaver by inject()

    /**
     * Set by the caller; without it a pick still closes the sheet, but nothing receives the file.
     */
    private var pickListener: ((PickedFile) -> Unit)? = null

    private val permissionHelper = PermissionRequester(this)

    /**
     * Returns the sheet itself, so it can be chained with show.
     */
    fun setPickListener(listener: (PickedFile) -> Unit) = apply {
        pickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated again each time the view is created, unlike the observers below, which are
        // bound to the fragment.
        binding = BottomSheetBinding.inflate(inflater, container, false)

        setupViews()
        bindObservers()
        // When the sheet has no arguments, readExtras is not called.
        arguments?.let(mediaViewModel::readExtras)
        return binding.root
    }

    private val adapter by lazy {
        MediaPickerAdapter { event -> handleEvent(event) }
    }

    /**
     * Translated strings are looked up the first time the settings dialog needs them.
     */
    private val openSettingsText: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.open_settings_dummy_text)
    }

    private val settingsLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_settings)
    }

    private val closeLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.button_close)
    }

    private fun setupViews() = binding.run {
        // Titles come from translations rather than the string resources directly.
        tvTitle.setTranslatedText(R.string.label_please_select, -1)
        tvCancel.setTranslatedText(R.string.button_cancel, -1)

        rvActions.apply {
            adapter = this@MediaPickerBottomSheet.adapter
            layoutManager = LinearLayoutManager(activity)
        }

        // Cancel only closes the sheet; the listener is not called.
        cvCancel.setOnSafeClick(::onCancelClicked)
    }

    private fun onCancelClicked(v: View) {
        dismiss()
    }


    private fun bindObservers() = with(mediaViewModel) {
        // Observed with the sheet itself as owner: this runs in onCreateView, before the view's
        // lifecycle owner exists.
        options.observe(this@MediaPickerBottomSheet, ::onActionsChanged)
        mimeTypeRequest.observe(this@MediaPickerBottomSheet, ::launchDocumentPicker)
        pickResult.observe(this@MediaPickerBottomSheet, ::onFilePicked)
        actionRequest.observe(this@MediaPickerBottomSheet, ::onMediaPickAction)
    }

    // region Event handling

    private fun handleEvent(event: PickerEvent) {
        when (event) {
            PickerEvent.PickFromStorage -> {
                // Storage permission is only requested below Android 10
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The result callback decides between opening the picker and showing the
                    // settings dialog.
                    permissionHelper.withPermissions(Permission.ReadStoragePermission)
                        .launch(::onStoragePermissionResult)
                } else {
                    onPermissionGranted()
                }

            }

            // Camera and media permissions both end in publishAction on a grant, which in turn
            // leads to onMediaPickAction.
            PickerEvent.TakePhoto -> permissionHelper.withPermissions(Permission.CameraPermissions)
                .launch(::onAudioPermissionResult)
            PickerEvent.RecordVideo -> permissionHelper.withPermissions(Permission.MediaPermissions)
                .launch(::onCameraPermissionResult)
        }
    }

    private fun onActionsChanged(actions: List<MediaOption>) {
        adapter.submitList(actions)
    }

    /**
     * Activity result launchers have to be registered before the fragment reaches CREATED, so they
     * are created as property initializers. Each camera result is a success flag paired with the
     * URI that was passed in.
     */
    private val imageCaptureLauncher = registerForActivityResult(
        UriOutputContract("android.media.action.IMAGE_CAPTURE")
    ) { pair ->
        onImageCaptured(pair)
    }

    private val videoCaptureLauncher = registerForActivityResult(
        UriOutputContract("android.media.action.VIDEO_CAPTURE")
    ) { pair ->
        onVideoCaptured(pair)
    }

    /**
     * GetContent gives a null URI when the user backs out, which is ignored below.
     */
    private val documentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> onDocumentPicked(uri) }

    private fun launchDocumentPicker(mimeType: String) {
        documentPickerLauncher.launch(mimeType)
    }

    /**
     * Each delivered result closes the sheet straight after the listener runs.
     */
    private fun onFilePicked(pickedFile: PickedFile) {
        pickListener?.invoke(pickedFile)
        dismiss()
    }

    private fun onMediaPickAction(action: MediaPickAction) {
        when (action) {
            MediaPickAction.IMAGE -> launchImageCapture()
            MediaPickAction.VIDEO -> launchVideoCapture()
        }
    }

    private fun onPermissionGranted() {
        mediaViewModel.publishMimeType()
    }

    private fun onImageCaptured(pair: Pair<Boolean, Uri?>) {
        val (success, uri) = pair
        // A failed or cancelled capture publishes nothing, even though the destination URI was
        // already created.
        if (success) uri?.let(mediaViewModel::publishResult)
    }

    private fun onVideoCaptured(pair: Pair<Boolean, Uri?>) {
        val (success, uri) = pair
        if (success) uri?.let(mediaViewModel::publishResult)
    }

    private fun onDocumentPicked(uri: Uri?) {
        if (uri != null) mediaViewModel.publishResult(uri)
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        if (granted) onPermissionGranted() else showSettingsDialog()
    }

    private fun onAudioPermissionResult(granted: Boolean) {
        if (granted) mediaViewModel.publishAction() else showSettingsDialog()
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) mediaViewModel.publishAction() else showSettingsDialog()
    }

    private fun showSettingsDialog() {
        DialogUtils.showConfirmDialog(
            context = requireContext(),
            message = openSettingsText,
            confirmButtonLabel = settingsLabel,
            cancelButtonLabel = closeLabel
        )
    }

    private fun launchImageCapture() {
        // Asks for a new MediaStore image entry in DCIM; when no URI comes back, the camera is not
        // launched.
        val pictureUri = mediaFileSaver.createDestinationUri(
            ".jpg",
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            Environment.DIRECTORY_DCIM
        )
        pictureUri?.let(imageCaptureLauncher::launch)
    }

    private fun launchVideoCapture() {
        // The video destination uses the same DCIM folder with an .mp4 suffix and the video
        // collection.
        val pictureUri = mediaFileSaver.createDestinationUri(
            ".mp4",
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            Environment.DIRECTORY_DCIM
        )
        pictureUri?.let(videoCaptureLauncher::launch)
    }

    // endregion
}
