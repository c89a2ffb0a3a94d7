/*
 * Turns the extras of a media pick request into a list of two picker options and relays the
 * caller's choices back as one-off events. readExtras must run first: it sets the pick action,
 * contract identifier and MIME type, builds the options and publishes them to options. Once the
 * action is set, publishMimeType and publishAction emit it as a wildcard MIME pattern or as the
 * action itself. publishResult wraps a chosen Uri together with the stored identifier and MIME
 * type into a PickedFile on pickResult.
 */
package app.media.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import picker.MediaOption
import picker.PickerEvent
import app.mediapicker.BaseViewModel
import app.picker.PickedFile
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.MediaPickAction
import java.util.UUID

class MediaPickViewModel(
    private val translationsManager: TranslationsManager
) : BaseViewModel() {
        /**
         * Only readExtras assigns this, so calling publishMimeType or publishAction before a
         * successful readExtras throws UninitializedPropertyAccessException.
         */
        private lateinit var action: MediaPickAction
        fun publishMimeType() {
            val mimeType = when (action) {
                MediaPickAction.IMAGE -> "image/*"
                MediaPickAction.VIDEO -> "video/*"
            }
            mimeTypeEvent.value = mimeType
        }

        /**
         * If the action extra is missing or is not a MediaPickAction, this returns before touching
         * any state, so the identifier, MIME type and options keep their previous values.
         */
        fun readExtras(extras: Bundle) {
            // the typed getParcelable overload exists from API 33 on
            val pick = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("media_pick_action_extra", MediaPickAction::class.java)
            } else {
                extras.getParcelable<Parcelable>("media_pick_action_extra") as? MediaPickAction
            }) ?: return
            action = pick
            // Either extra may be absent and is then stored as null.
            contractIdentifier = extras.getString("contract_identifier")
            mimeType = extras.getString("mime_type_extra")

            when (action) {
                MediaPickAction.IMAGE -> {
                    // Clearing first makes a repeated call replace the list instead of appending,
                    // so a second IMAGE call still leaves two options, not four.
                    pickOptions.clear()
                    // Each option gets a fresh random UUID string as its id, so ids change on
                    // every call even for the same label.
                    pickOptions.add(
                        MediaOption(UUID.randomUUID().toString(), selectImageLabel, PickerEvent.PickFromStorage)
                    )
                    pickOptions.add(
                        MediaOption(UUID.randomUUID().toString(), takePhotoLabel, PickerEvent.TakePhoto)
                    )
                }

                MediaPickAction.VIDEO -> {
                    pickOptions.clear()
                    pickOptions.add(
                        MediaOption(UUID.randomUUID().toString(), selectVideoLabel, PickerEvent.PickFromStorage)
                    )
                    pickOptions.add(
                        MediaOption(UUID.randomUUID().toString(), recordVideoLabel, PickerEvent.RecordVideo)
                    )
                }
            }

            // The published list always holds two entries: picking from storage first, then the
            // camera action for the chosen media kind.
            _options.value = pickOptions
        }

        fun publishAction() {
            actionEvent.value = action
        }

        fun publishResult(uri: Uri) {
            resultEvent.value = PickedFile(contractIdentifier, mimeType ?: "*/*", uri)
        }

        /**
         * Each label is fetched from the translations manager on first use and then reused for the
         * life of the view model.
         */
        private val selectImageLabel by lazy {
            translationsManager.getTranslationValueByKey(R.string.title_select_image)
        }

        private val takePhotoLabel by lazy {
            translationsManager.getTranslationValueByKey(R.string.title_take_photo)
        }

        private val selectVideoLabel by lazy {
            translationsManager.getTranslationValueByKey(R.string.title_select_video)
        }

        private val recordVideoLabel by lazy {
            translationsManager.getTranslationValueByKey(R.string.title_record_video)
        }

        private val selectImageOrVideoLabel by lazy {
            translationsManager.getTranslationValueByKey(R.string.title_select_image_or_video)
        }

        private var contractIdentifier: String? = null
        private var mimeType: String? = null
        private val _options = MutableLiveData<List<MediaOption>>()
        val options: LiveData<List<MediaOption>> = _options
        private val mimeTypeEvent: SingleLiveEvent<String> = SingleLiveEvent()
        val mimeTypeRequest: SingleLiveEvent<String> = mimeTypeEvent
        private val actionEvent: SingleLiveEvent<MediaPickAction> = SingleLiveEvent()
        val actionRequest: SingleLiveEvent<MediaPickAction> = actionEvent
        private val resultEvent: SingleLiveEvent<PickedFile> = SingleLiveEvent()
        val pickResult: SingleLiveEvent<PickedFile> = resultEvent
        /**
         * This backing list is reused across readExtras calls and is the same instance that gets
         * published to options.
         */
        private val pickOptions: ArrayList<MediaOption> = ArrayList()
    }
