/*
 * Shows a bottom sheet that lets the user pick an image from the gallery or take one with the
 * camera, optionally crops it, and hands the resulting Uri to a caller-supplied callback. Callers
 * configure it through chained setters before showing it, and setupViews uses that configuration
 * to decide which options are visible. Each path first asks for the needed permission, then runs
 * one of three activity-result launchers. A picker or camera result goes either to the crop
 * launcher or straight to finishWithUri, depending on cropEnabled. Every empty result, and every
 * completed delivery, dismisses the sheet.
 */
package app.photopicker

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.binding.BottomSheetPhotoPickerBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.contacts.photo.takephoto.TakePhotoActivity
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import org.koin.android.ext.android.inject
import permission.Permission
import permission.PermissionRequester

class PhotoPickerSheet : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetPhotoPickerBinding

    private val translations: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }
    private val permissionRequester = PermissionRequester(this)

    /**
     * When true, a picked or captured image goes through the crop screen before the callback runs,
     * and the callback receives the cropped Uri.
     */
    private var cropEnabled: Boolean = false
    private var callback: ((Uri) -> Unit)? = null

    private var cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE
    /**
     * Bit set of PickerType values, where each type's bit is ordinal + 1. The default of
     * Int.MAX_VALUE has every bit set, so both options show until setPickerTypes is called.
     */
    private var typeMask: Int = Int.MAX_VALUE
    private var aspectX: Int = 1
    /**
     * Passed to the cropper as the aspect ratio; this class never reassigns either value, so crops
     * use 1:1.
     */
    private var aspectY: Int = 1

    /**
     * This is lazy because requireContext() only works once the fragment is attached. It is first
     * read in setupViews, and the secondary colour from the configuration is used when present.
     */
    private val tintColor: Int by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    /**
     * Each setter returns this so that configuration can be chained. Calls only take effect when
     * made before onCreateView, because setupViews reads the state there.
     */
    fun setCropEnabled(enabled: Boolean): PhotoPickerSheet {
        cropEnabled = enabled
        return this
    }

    fun setCropShape(mode: CropImageView.CropShape): PhotoPickerSheet {
        cropShape = mode
        return this
    }

    fun setCallback(listener: (Uri) -> Unit): PhotoPickerSheet {
        callback = listener
        return this
    }

    fun setPickerTypes(vararg types: PickerType): PhotoPickerSheet {
        // Adds ordinal + 1 for each type, so CAMERA adds 1 and GALLERY adds 2. Passing both gives
        // 3, and passing no types gives 0, which hides both options.
        typeMask = types.fold(0) { acc, type -> acc + type.ordinal.inc() }
        return this
    }

    private fun setupViews() {
        binding.tvPleaseSelect.text = translations.getTranslatedValue(R.string.label_please_select)
        binding.tvCancel.text = translations.getTranslatedValue(R.string.button_cancel)

        binding.tvSelectImage.text = translations.getTranslatedValue(R.string.title_select_image)
        binding.tvSelectImage.visibility = showIfMaskElement(typeMask, PickerType.GALLERY)

        binding.tvTakePhoto.text = translations.getTranslatedValue(R.string.title_take_photo)
        binding.tvTakePhoto.visibility = showIfMaskElement(typeMask, PickerType.CAMERA)
        binding.tvTakePhoto.setOnClickListener { onTakePhotoClick(it) }

        binding.tvCancel.setTextColor(tintColor)
        binding.tvSelectImage.setTextColor(tintColor)
        binding.tvTakePhoto.setTextColor(tintColor)

        binding.tvSelectImage.setOnSafeClick(::onSelectImageClick)
        binding.tvCancel.setOnSafeClick(::onCancelClick)
    }

    private fun onTakePhotoClick(view: View) {
        requestCameraPermission()
    }

    private fun onSelectImageClick(view: View) {
        pickFromGallery()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun launchGalleryPicker() {
        galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * A null uri means the user left the system picker without choosing, so the sheet closes
     * without calling the callback.
     */
    private fun onGalleryResult(uri: Uri?) {
        if (uri != null) {
            if (cropEnabled) startCrop(uri) else finishWithUri(uri)
        } else {
            dismiss()
        }
    }

    private fun pickFromGallery() {
        // Below Android Q, the storage permission is requested before the picker opens; from Q on,
        // the picker launches directly. If the permission is refused, nothing launches and the
        // sheet stays open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionRequester
                .withPermissions(Permission.ReadStoragePermission)
                .launch { result -> onStoragePermissionResult(result) }

        } else {
            launchGalleryPicker()
        }

    }

    private fun onStoragePermissionResult(result: Boolean) {
        if (result) {
            launchGalleryPicker()
        }
    }

    private fun requestCameraPermission() {
        permissionRequester
            .withPermissions(Permission.CameraPermissions)
            .launch { result -> onCameraPermissionResult(result) }
    }

    private fun onCameraPermissionResult(result: Boolean) {
        if (result) {
            // Launched only when the camera permission is granted. The Uri of the captured photo
            // is read from the result intent's data in onImagePicked.
            val intent = Intent(requireContext(), TakePhotoActivity::class.java)
            cameraLauncher.launch(intent)
        }
    }

    private fun onImagePicked(activityResult: ActivityResult) {
        val uri = activityResult.data?.data

        if (uri != null) {
            if (cropEnabled) {
                startCrop(uri)
            } else {
                finishWithUri(uri)
            }
        } else {
            dismiss()
        }
    }

    private fun onCropResult(result: ActivityResult) {
        // CropImage.getActivityResult extracts the cropper's result from the returned intent. A
        // null uri, for example when the user backs out of cropping, dismisses the sheet without a
        // callback.
        val uri = CropImage.getActivityResult(result.data)?.uri

        if (uri != null) {
            finishWithUri(uri)
        } else {
            dismiss()
        }
    }

    private fun startCrop(uri: Uri) {
        // The title is empty, flip and rotate are disabled, and the menu icon uses the same tint
        // as the sheet's text. The shape and aspect ratio come from the fields set earlier.
        val intentCrop = CropImage.activity(uri)
            .setActivityTitle("")
            .setCropMenuCropButtonIcon(R.drawable.ic_done_white_24dp)
            .setAllowFlipping(false)
            .setActivityMenuIconColor(tintColor)
            .setCropShape(cropShape)
            .setAspectRatio(aspectX, aspectY)
            .setAllowRotation(false)
            .getIntent(requireContext())

        cropLauncher.launch(intentCrop)
    }

    private fun finishWithUri(uri: Uri) {
        callback?.invoke(uri)
        // Clearing the callback after invoking it means a later result cannot deliver a second Uri
        // through this instance.
        callback = null
        dismiss()
    }

    private fun showIfMaskElement(mask: Int, element: PickerType): Int {
        // Kotlin parses this as (mask and bit) > 0, because infix functions bind tighter than
        // comparison. For example, mask 2 with CAMERA (bit 1) gives 0, so the camera option
        // becomes GONE.
        return if (mask and element.ordinal.inc() > 0) View.VISIBLE else View.GONE
    }

    /**
     * The launchers are registered in property initializers so that registration happens while the
     * fragment is being constructed, before it reaches STARTED, which the Activity Result API
     * requires.
     */
    private val cameraLauncher = registerForActivityResult(StartActivityForResult()) { onImagePicked(it) }
    private val galleryLauncher = registerForActivityResult(PickVisualMedia()) { onGalleryResult(it) }
    private val cropLauncher = registerForActivityResult(StartActivityForResult()) { onCropResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before onCreateDialog builds the dialog, or it will
        // not apply.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog_Transparent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated before setupViews, which dereferences the lateinit binding.
        binding = BottomSheetPhotoPickerBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    override fun onDestroy() {
        cameraLauncher.unregister()
        cropLauncher.unregister()
        galleryLauncher.unregister()
        super.onDestroy()
    }

    enum class PickerType {
        CAMERA,
        GALLERY
    }
}
