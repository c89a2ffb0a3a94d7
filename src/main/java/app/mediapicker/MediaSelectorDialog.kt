/*
 * A dialog lists media options chosen by the event type in its arguments: 111 and 222 for images,
 * 333 for video and 888 for images or video. Tapping an option asks for the needed permission,
 * then opens a content chooser or a camera screen through mediaLauncher. onPickResult pulls the
 * resulting URI and, when cropping is requested for 111 or 222, hands it to the cropper, whose
 * result arrives in onCropResult. Results and cancellations go to a MediaFileListener taken from
 * the parent fragment or the host activity. Most result paths then dismiss the dialog.
 */
package app.mediapicker

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.MediaSelectorBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.ui.PhotoCameraScreen
import com.evrinex.evrinex.core.common.view.ui.VideoCameraScreen
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.theartofdev.edmodo.cropper.CropImage
import androidx.activity.result.contract.ActivityResultContracts
import interfaces.MediaFileListener
import app.date.IntentFactory
import org.koin.android.ext.android.inject
import permission.Permission
import permission.PermissionRequester
import picker.MediaOption
import picker.MediaPickerAdapter
import picker.PickerEvent
import java.util.UUID

class MediaSelectorDialog : DialogFragment() {

    private lateinit var binding: MediaSelectorBinding

    /**
     * Stays -1 until the arguments are read. A value other than 111, 222, 333 or 888 lists no
     * options and gives no listener callback.
     */
    private var eventType: Int = -1
    /**
     * Only takes effect for event types 111 and 222; see onPickResult.
     */
    private var cropNeeded: Boolean = false
    private val permissionRequester = PermissionRequester(this)
    private val translationsManager: TranslationsManager by inject()

    /**
     * Both launchers are registered in field initializers because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCropResult(it) }
    /**
     * Shared by the chooser and both camera screens, so every one of their results comes back
     * through onPickResult.
     */
    private val mediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPickResult(it) }

    private var mediaSelectedListener: MediaFileListener? = null

    private fun onCropResult(activityResult: ActivityResult) {
        when {
            // RESULT_OK notifies the selection. Any other code, including a crop error, is
            // reported as a cancellation.
            activityResult.resultCode == Activity.RESULT_OK -> {
                // A missing crop URI gives an empty list through listOfNotNull rather than a
                // cancellation. Event types 333 and 888 get no callback here but still dismiss.
                val data = CropImage.getActivityResult(activityResult.data)
                val uri = data?.uri
                when (eventType) {
                    111 -> mediaSelectedListener?.onMediaSelected(111, listOfNotNull(uri))
                    222 -> mediaSelectedListener?.onMediaSelected(222, listOfNotNull(uri))
                }
            }
            else -> {
                mediaSelectedListener?.onMediaCancelled()
            }
        }
        dismiss()
    }

    /**
     * Camera screens return the URI as a string extra under camera_uri_extra. Choosers return it
     * as the intent's data.
     */
    private fun onPickResult(activityResult: ActivityResult) {
        var uri: Uri? = null
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (activityResult.data?.hasExtra("camera_uri_extra") == true) {
                val extras = activityResult.data?.extras
                if (extras != null) {
                    uri = Uri.parse(extras.getString("camera_uri_extra"))
                }
            } else {
                uri = activityResult.data?.data
            }
            // Returns before dismiss because the dialog has to stay alive to receive the crop
            // result; onCropResult dismisses it.
            if (cropNeeded && (eventType == 111 || eventType == 222)) {
                startCrop(uri)
                return
            }
            when (eventType) {
                111 -> {
                    if (uri == null) mediaSelectedListener?.onMediaCancelled()
                    else mediaSelectedListener?.onMediaSelected(111, listOf(uri))
                }
                222 -> {
                    if (uri == null) mediaSelectedListener?.onMediaCancelled()
                    else mediaSelectedListener?.onMediaSelected(222, listOf(uri))
                }
                333 -> {
                    if (uri == null) mediaSelectedListener?.onMediaCancelled()
                    else mediaSelectedListener?.onMediaSelected(333, listOf(uri))
                }
                888 -> {
                    // When several items are picked, data is null and the items come from
                    // clipData. For example, three picked files give a list of three URIs. If
                    // clipData is also null, no callback is made but the dialog still dismisses.
                    if (uri == null) {
                        val list: MutableList<Uri> = ArrayList()
                        activityResult.data?.clipData?.apply {
                            for (n in 0 until this.itemCount) {
                                list.add(this.getItemAt(n).uri)
                            }
                            mediaSelectedListener?.onMediaSelected(888, list)
                        }
                    } else {
                        mediaSelectedListener?.onMediaSelected(888, listOf(uri))
                    }
                }
            }
        } else {
            // Any result other than RESULT_OK, such as backing out of the chooser, is reported as
            // a cancellation.
            mediaSelectedListener?.onMediaCancelled()
        }
        dismiss()
    }

    /**
     * Rethrows with a clearer message, so a parent fragment that does not implement
     * MediaFileListener fails at once in onCreate.
     */
    private fun attachListener(target: Fragment) {
        try {
            mediaSelectedListener = target as MediaFileListener
        } catch (e: ClassCastException) {
            throw ClassCastException("OnMediaFileSelected must be implemented")
        }
    }

    private fun onOptionSelected(event: PickerEvent) {
        when (event) {
            PickerEvent.PickFromStorage -> requestStoragePermission()
            PickerEvent.TakePhoto -> requestPhotoCameraPermission()
            PickerEvent.RecordVideo -> requestVideoCameraPermission()
        }
    }

    private fun onCancelClicked(view: View) {
        mediaSelectedListener?.onMediaCancelled()
        dismiss()
    }

    private fun requestStoragePermission() {
        // Below Android 10 the read-storage permission is requested first. From Android 10 on, the
        // picker opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val permissions = Permission.ReadStoragePermission
            permissionRequester.withPermissions(permissions).launch(::onStoragePermissionResult)
        } else {
            launchPicker()
        }
    }

    private fun onStoragePermissionResult(granted: Boolean) {
        // A denied permission does nothing, so the dialog stays open and the listener is not told.
        if (granted) launchPicker()
    }

    private fun requestPhotoCameraPermission() {
        permissionRequester.withPermissions(Permission.CameraPermissions).launch(::onPhotoCameraPermissionResult)
    }

    private fun onPhotoCameraPermissionResult(granted: Boolean) {
        if (granted) launchPhotoCamera()
    }

    private fun requestVideoCameraPermission() {
        permissionRequester.withPermissions(Permission.MediaPermissions).launch(::onVideoCameraPermissionResult)
    }

    private fun onVideoCameraPermissionResult(granted: Boolean) {
        if (granted) launchVideoCamera()
    }

    private fun startCrop(uri: Uri?) {
        // The crop screen gets an empty title, a custom done icon, and no flipping or rotation.
        val options =
        CropImage.activity(uri)
            .setActivityTitle("")
            .setCropMenuCropButtonIcon(R.drawable.ic_done_white_24dp)
            .setAllowFlipping(false)
            .setAllowRotation(false)
        // 111 and 222 differ only in the aspect ratio. Both return through cropLauncher to
        // onCropResult.
        when (eventType) {
            // Aspect 1:1 gives a square crop. 3:1 gives a crop three times as wide as it is high.
            111 -> cropLauncher.launch(options.setAspectRatio(1, 1).getIntent(requireContext()))
            222 -> cropLauncher.launch(options.setAspectRatio(3, 1).getIntent(requireContext()))
            333 -> uri?.let { mediaSelectedListener?.onMediaSelected(333, listOf(it)) }
        }
    }

    private fun launchPhotoCamera() {
        // The photo and video camera screens both report through mediaLauncher. onPickResult reads
        // their camera_uri_extra.
        mediaLauncher.launch(Intent(activity, PhotoCameraScreen::class.java))
    }

    private fun launchVideoCamera() {
        mediaLauncher.launch(Intent(activity, VideoCameraScreen::class.java))
    }

    private fun launchPicker() {
        launchChooser(
            when (eventType) {
                111 -> IntentFactory.createGetContentIntent(arrayOf("image/*"))
                222 -> IntentFactory.createGetContentIntent(arrayOf("image/*"))
                333 -> IntentFactory.createGetContentIntent(arrayOf("video/*"))
                // 888 accepts both image and video MIME types and passes true as an extra flag.
                888 -> IntentFactory.createGetContentIntent(arrayOf("image/*","video/*"),true)
                else -> IntentFactory.createGetContentIntent()
            }
        )
    }

    /**
     * The chooser has an empty title. If nothing can handle the intent, a toast is shown, the
     * dialog stays open and no callback is made.
     */
    private fun launchChooser(intent: Intent) {
        try {
            mediaLauncher.launch(Intent.createChooser(intent, ""))
        } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.message_chooser_intent_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity becomes the listener only when the dialog has no parent fragment
            // and the host is not HomeScreen. With a HomeScreen host and no parent, the listener
            // stays null and all callbacks are skipped.
            if (context !is HomeScreen && parentFragment == null)
                mediaSelectedListener = context as MediaFileListener
        } catch (e: ClassCastException) {
            throw ClassCastException("OnMediaFileSelected must be implemented")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so a parent fragment is the listener whenever one exists.
        parentFragment?.let { attachListener(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does later.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        arguments?.let {
            // A missing key gives 0 from getInt, which matches no event type. The arguments are
            // read again in onCreateView.
            eventType = it.getInt("media_selector_event_type")
            cropNeeded = it.getBoolean("media_selector_need_to_crop", false)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflation and option setup run only once. Later calls return the same binding root.
        if (!this::binding.isInitialized) {
            binding = MediaSelectorBinding.inflate(inflater, container, false)

            arguments?.let {
                eventType = it.getInt("media_selector_event_type")
                cropNeeded = it.getBoolean("media_selector_need_to_crop", false)
            }

            binding.tvTitle.setTranslatedText(R.string.label_please_select, -1)
            binding.tvCancel.setTranslatedText(R.string.button_cancel, -1)

            val imageSelectLabel = translationsManager.getTranslationValueByKey(id = R.string.title_select_image)
            val photoTakingLabel = translationsManager.getTranslationValueByKey(id = R.string.title_take_photo)
            val videoSelectLabel = translationsManager.getTranslationValueByKey(id = R.string.title_select_video)
            val videoRecordLabel = translationsManager.getTranslationValueByKey(id = R.string.title_record_video)
            val imageVideoSelectLabel = translationsManager.getTranslationValueByKey(id = R.string.title_select_image_or_video)

            val list = arrayListOf<MediaOption>()

            // 111 and 222: images, 333: video, 888: images or video
            when (eventType) {
                111, 222 -> {
                    list.clear()
                    // Each option gets a fresh random UUID as its id every time the list is built.
                    list.add(MediaOption(UUID.randomUUID().toString(), imageSelectLabel, PickerEvent.PickFromStorage))
                    list.add(MediaOption(UUID.randomUUID().toString(), photoTakingLabel, PickerEvent.TakePhoto))
                }
                333 -> {
                    list.clear()
                    list.add(MediaOption(UUID.randomUUID().toString(), videoSelectLabel, PickerEvent.PickFromStorage))
                    list.add(MediaOption(UUID.randomUUID().toString(), videoRecordLabel, PickerEvent.RecordVideo))
                }
                888 -> {
                    list.clear()
                    list.add(MediaOption(UUID.randomUUID().toString(), imageVideoSelectLabel, PickerEvent.PickFromStorage))
                    list.add(MediaOption(UUID.randomUUID().toString(), photoTakingLabel, PickerEvent.TakePhoto))
                    list.add(MediaOption(UUID.randomUUID().toString(), videoRecordLabel, PickerEvent.RecordVideo))
                }
            }

            // Taps go to onOptionSelected, which starts the permission request for the chosen
            // option.
            val adapter = MediaPickerAdapter { onOptionSelected(it) }
            adapter.submitList(list)

            binding.rvOptions.also {
                it.adapter = adapter
                it.layoutManager = LinearLayoutManager(activity)
            }
            // Cancel reports a cancellation to the listener before dismissing.
            binding.cardCancel.setOnSafeClick(::onCancelClicked)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // The window fills the screen with a transparent background, so only the inflated
            // layout is visible over the host.
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
