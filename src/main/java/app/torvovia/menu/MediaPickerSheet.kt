/*
 * Shows a bottom sheet of media actions and turns the chosen one into a list of Uris handed to a
 * single callback. A caller configures it through the chainable setters before it is shown. A
 * tapped action goes through onOptionSelected, which asks for the needed permission via
 * permissionRequester and then opens the system picker, the photo screen or the video screen. Each
 * result arrives in one of the handle methods. These either pass the Uris straight to
 * finishWithUris or, when cropEnabled is set, first route one Uri through the crop screen.
 * finishWithUris delivers to the callback and closes the sheet, while a missing Uri from the
 * single-item picker, the capture screens or the crop screen only closes it.
 */
package app.torvovia.menu

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import app.adapters.MediaActionAdapter
import app.ui.binding.MediaPickerSheetBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorvoVia.model.MediaMenuAction
import com.evrinex.evrinex.bundleTorveFen.contacts.photo.takephoto.TakePhotoActivity
import com.evrinex.evrinex.core.common.view.ui.VideoCameraScreen
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.android.ext.android.inject
import permission.Permission
import permission.PermissionRequester

/**
 * Bottom sheet that offers ways of picking media.
 *
 * Options include:
 * - Choosing media from the device (single or multiple selection).
 * - Taking a photo or recording a video.
 * Picked images can optionally be cropped before they are returned.
 */
class MediaPickerSheet : BottomSheetDialogFragment() {

	private lateinit var binding: MediaPickerSheetBinding

	/**
	 * Null until setResultCallback is called; finishWithUris clears it after its first use, so a
	 * later result only dismisses.
	 */
	private var resultCallback: ((List<Uri>) -> Unit)? = null

	private var cropEnabled: Boolean = false
	/**
	 * When true the sheet lists cameraOptions and launchMediaPicker opens the single-image picker;
	 * when false it lists fullOptions and opens the multi-item image-and-video picker.
	 */
	private var multiSelect: Boolean = false

	private val configurationsManager: ConfigurationsManager by inject()
	private val translationsManager: TranslationsManager by inject()
	/**
	 * Read on first use by resolveSecondaryColor; a null configuration passes a null colour
	 * parameter along with the R.color.brand_secondary fallback.
	 */
	private val configuration by lazy { configurationsManager.configuration }

	private val permissionRequester: PermissionRequester = PermissionRequester(this)

	private val cameraOptions: List<MediaMenuAction> by lazy { buildCameraOptions() }
	private val fullOptions: List<MediaMenuAction> by lazy { buildFullOptions() }
	private val adapter: MediaActionAdapter by lazy { createAdapter() }
	private val readPermissionLabel: String by lazy { resolveReadPermissionLabel() }
	/**
	 * These values are lazy, so nothing that touches requireContext or the injected managers runs
	 * during construction; secondaryColor needs the fragment to be attached when first read.
	 */
	private val secondaryColor: Int by lazy { resolveSecondaryColor() }

	/** Aspect ratio width if crop is enabled **/
	private var aspectX: Int = 1

	/** Aspect ratio height if crop is enabled **/
	private var aspectY: Int = 1

	/**
	 * Read only by startCropping, together with aspectX and aspectY.
	 */
	private var cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE

	/** Launchers **/
	private val pickMultipleLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uriList ->
		handleMultiPickResult(uriList)
	}
	/**
	 * All launchers are registered in field initialisers because the Activity Result API requires
	 * registration before the fragment is created; this one yields one Uri, or null if nothing was
	 * picked.
	 */
	private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
		handleUriResult(uri)
	}
	/**
	 * Shared by the photo and video screens; handlePickResult reads the media Uri from the
	 * returned Intent's data for both.
	 */
	private val captureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		handlePickResult(result)
	}
	/**
	 * Receives the crop screen's outcome, which handleCropResult unpacks with
	 * CropImage.getActivityResult.
	 */
	private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		handleCropResult(result)
	}

	private fun resolveSecondaryColor(): Int {
		// Passes the configured secondary colour string together with R.color.brand_secondary as
		// the fallback resource.
		return parseColorParameter(
			configuration?.config?.parameters?.colorSecondary, requireContext(),
			R.color.brand_secondary
		)
	}

	/**
	 * Chainable. The aspect values go unchanged to the crop screen, so the defaults 1 and 1 give a
	 * square frame and 16 and 9 a wide one. startCropping reads these fields only when it builds
	 * the intent, so they must be set before an image is picked.
	 */
	fun setCropOptions(
		cropEnabled: Boolean,
		shape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE,
		aspectX: Int = 1,
		aspectY: Int = 1
	): MediaPickerSheet {
		this.cropEnabled = cropEnabled
		this.cropShape = shape
		this.aspectX = aspectX
		this.aspectY = aspectY
		return this
	}

	/**
	 * When enabled, only the photo options are offered and a single image is picked;
	 * otherwise several media items can be picked.
	 */
	fun setMultiSelect(multiSelect: Boolean): MediaPickerSheet {
		this.multiSelect = multiSelect
		return this
	}

	/**
	 * Sets the callback that should be invoked once media items are selected.
	 */
	fun setResultCallback(callback: (List<Uri>) -> Unit): MediaPickerSheet {
		this.resultCallback = callback
		return this
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
		setStyle(0, R.style.TransparentBottomSheetDialogTheme)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = MediaPickerSheetBinding.inflate(inflater, container, false)
		// bindViews uses binding, so it must follow the inflate; it also picks the option list
		// from multiSelect, so setMultiSelect has to be called before the view is created.
		bindViews()
		return binding.root
	}

	/*
	* Opens the bottom sheet fully expanded
	* */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The safe cast leaves the sheet in its default state if the dialog is missing or is not a
		// BottomSheetDialog.
		val bottomSheetDialog = dialog as? BottomSheetDialog
		val behavior: BottomSheetBehavior<*>? = bottomSheetDialog?.behavior
		behavior?.state = BottomSheetBehavior.STATE_EXPANDED
	}

	/**
	 * Handles the result of the [pickImageLauncher] activity.
	 */
	private fun handleUriResult(uri: Uri?) {
		if (uri != null) {
			if (cropEnabled) {
				startCropping(uri)
			} else {
				finishWithUris(listOf(uri))
			}
		} else {
			dismiss()
		}
	}


	/**
	 * Handles the result of the [pickMultipleLauncher] activity.
	 */
	private fun handleMultiPickResult(result: List<@JvmSuppressWildcards Uri>) {
		// With cropping on, only the first picked item is cropped and returned; the other picked
		// items are not passed on.
		if (result.isNotEmpty()) {
			if (cropEnabled) {
				startCropping(result.first())
			} else {
				finishWithUris(result)
			}
		}
	}

	/**
	 * Handles the media returned by [TakePhotoActivity] or [VideoCameraScreen].
	 */
	private fun handlePickResult(result: ActivityResult) {
		// If the screen returns no Intent or no data, uri is null and the sheet closes without
		// calling back.
		val uri = result.data?.data

		if (uri != null) {
			if (cropEnabled) {
				startCropping(uri)
			} else {
				finishWithUris(listOf(uri))
			}
		} else {
			dismiss()
		}
	}

	/**
	 * Handles the result of the cropping activity.
	 */
	private fun handleCropResult(result: ActivityResult) {
		// finishWithUris returns Unit, so the elvis branch runs only when the crop result or its
		// Uri is null.
		val cropResult = CropImage.getActivityResult(result.data)
		cropResult?.uri?.let { uri ->
			finishWithUris(listOf(uri))
		} ?: dismiss()
	}

	private fun finishWithUris(uris: List<Uri>) {
		// Clearing the callback right after the call stops a second delivery if another result
		// reaches this method before the sheet is gone.
		resultCallback?.invoke(uris)
		resultCallback = null
		dismiss()
	}

	private fun bindViews() {
		binding.rvActions.adapter = adapter
		adapter.submitList(if (multiSelect) cameraOptions else fullOptions)

		binding.tvCancel.setTranslated(R.string.button_cancel, -1)
		binding.tvCancel.setTextColor(secondaryColor)

		binding.cvCancel.setOnSafeClick { onCancelClicked(it) }
	}

	private fun onCancelClicked(view: View) {
		dismiss()
	}

	private fun buildFullOptions(): List<MediaMenuAction> {
		return listOf(
			MediaMenuAction.ChooseMedia,
			MediaMenuAction.TakePhoto,
			MediaMenuAction.RecordVideo
		)
	}

	private fun buildCameraOptions(): List<MediaMenuAction> {
		return listOf(
			MediaMenuAction.ChooseMedia,
			MediaMenuAction.SnapWithCamera
		)
	}

	private fun createAdapter(): MediaActionAdapter {
		// The adapter receives onOptionSelected as a function reference and reports taps through
		// it.
		return MediaActionAdapter(::onOptionSelected)
	}

	private fun resolveReadPermissionLabel(): String {
		return translationsManager.getTranslationValueByKey(R.string.label_read_media_permission)
	}

	private fun onOptionSelected(action: MediaMenuAction) {
		// SnapWithCamera and TakePhoto lead to the same photo flow; the two option lists differ in
		// which of them they offer.
		when (action) {
			is MediaMenuAction.ChooseMedia -> requestStoragePermission()
			is MediaMenuAction.SnapWithCamera -> requestCameraPhoto()
			is MediaMenuAction.TakePhoto -> requestCameraPhoto()
			is MediaMenuAction.RecordVideo -> requestRecordVideo()
		}
	}

	private fun requestCameraPhoto() {
		// The lambda gets the grant outcome; openTakePhotoScreen launches nothing on denial.
		permissionRequester.withPermissions(Permission.CameraPermissions)
			.launch { isGranted -> openTakePhotoScreen(isGranted) }
	}

	/**
	 * Opens [TakePhotoActivity] once the permissions are granted.
	 */
	private fun openTakePhotoScreen(isGranted: Boolean) {
		if (isGranted) {
			captureLauncher.launch(Intent(requireContext(), TakePhotoActivity::class.java))
		}
	}

	private fun requestRecordVideo() {
		// Video recording asks for Permission.MediaPermissions, not the camera set, and its result
		// also returns through captureLauncher.
		permissionRequester.withPermissions(Permission.MediaPermissions)
			.launch { isGranted -> launchVideoCamera(isGranted) }
	}

	/**
	 * Opens [VideoCameraScreen] once the permissions are granted.
	 */
	private fun launchVideoCamera(isGranted: Boolean) {
		if (isGranted) {
			captureLauncher.launch(
				Intent(requireContext(), VideoCameraScreen::class.java)
			)
		}
	}

	private fun requestStoragePermission() {
		// Below Android 10 (API 29) the read-storage permission is requested first; from Android
		// 10 on, the picker opens with no permission request.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			permissionRequester.withPermissions(Permission.ReadStoragePermission)
				.launch { isGranted -> onStoragePermissionResult(isGranted) }
		} else {
			launchMediaPicker()
		}
	}

	private fun onStoragePermissionResult(isGranted: Boolean) {
		if (isGranted) {
			launchMediaPicker()
		}
	}

	/**
	 * Opens the system media picker, for several items or for a single one.
	 */
	private fun launchMediaPicker() {
		// A false multiSelect opens the multi-item picker for images and videos, and a true one
		// opens the single-image picker.
		if (!multiSelect) {
			pickMultipleLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
		} else {
			pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
		}
	}

	private fun startCropping(uri: Uri) {
		// The title is empty, and flipping and rotation are off. The frame uses cropShape with the
		// aspectX to aspectY ratio, and the menu icon takes secondaryColor.
		val intent = CropImage.activity(uri)
			.setActivityTitle("")
			.setCropMenuCropButtonIcon(R.drawable.ic_done_white_24dp)
			.setAllowFlipping(false)
			.setActivityMenuIconColor(secondaryColor)
			.setCropShape(cropShape)
			.setAspectRatio(aspectX, aspectY)
			.setAllowRotation(false)
			.getIntent(requireContext())
		cropLauncher.launch(intent)
	}
}
