/*
 * Backs a screen that edits one TorvoViaItem's name, tags and cover image, and builds the body
 * used to upload it. restoreState reads the item from the Bundle and seeds the name, the tags and
 * the cover preview. setSelectedUri and clear then switch the preview between a newly picked
 * image, the item's custom cover and its default cover. buildUploadBody reads selectedUri and
 * selectedItemLive as shared state, so it should run after restoreState; otherwise every
 * item-derived field falls back to its default.
 */
package app.torvovia.item

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.date.mimeType
import app.mediapicker.BaseViewModel
import app.util.FileResolver
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.translate.manager.TranslationsManager

class CoverUploadViewModel(
    private val translationsManager: TranslationsManager,
    private val realPathUtil: FileResolver
) : BaseViewModel() {

    private val selectedItemLive = MutableLiveData<TorvoViaItem>()
    val selectedItemLiveData: LiveData<TorvoViaItem> = selectedItemLive
    /**
     * The locally picked image; while it is non-null the label reads "replace" and buildUploadBody
     * attaches the resolved file.
     */
    private var selectedUri: Uri? = null

    val name = MutableLiveData<String>()

    private val coverLoadDataLive = MutableLiveData<CoverLoadData>()
    val coverLoadDataLiveData: LiveData<CoverLoadData> = coverLoadDataLive

    private val uploadBodyLive = MutableLiveData<QuasaViaItemBody>()
    val uploadBodyLiveData: LiveData<QuasaViaItemBody> = uploadBodyLive

    private val hasCustomCoverLive = MutableLiveData<Boolean>()
    val hasCustomCoverLiveData: LiveData<Boolean> = hasCustomCoverLive

    val tags = MutableLiveData<List<Tag>>()

    /**
     * The callers here set either uri (a local pick) or url (a remote image), never both; isFolder
     * and fileType describe the item whose cover is shown.
     */
    data class CoverLoadData(
        val isFolder: Boolean,
        val fileType: FileType?,
        val uri: Uri? = null,
        val url: String? = null
    )

    private val iconLive = MutableLiveData<Int>()
    val iconLiveData: LiveData<Int> = iconLive

    private val labelLive = MutableLiveData<String>()
    val labelLiveData: LiveData<String> = labelLive

    /**
     * Starts false and changes only in onNameChanged, so a name filled in by restoreState is not
     * marked valid until the user edits it.
     */
    private val nameValidLive = MutableLiveData<Boolean>(false)
    val nameValidLiveData: LiveData<Boolean> = nameValidLive

    /**
     * Shows the item's default cover rather than its custom one, which is what clear needs; with
     * no item loaded, isFolder is false and fileType and url are null.
     */
    private fun updateCoverLoadData() {
        coverLoadDataLive.value = CoverLoadData(
            isFolder = selectedItemLive.value?.isFolder ?: false,
            fileType = selectedItemLive.value?.let { DLItemTypeMapper.map(it) },
            url = selectedItemLive.value?.defaultCoverImage
        )
    }

    /**
     * A cover counts as custom only when the item is flagged customCoverImage and coverImage is
     * actually set.
     */
    private fun applyItemCover(item: TorvoViaItem) {
        hasCustomCoverLive.value = item.customCoverImage && item.coverImage != null
        coverLoadDataLive.value = CoverLoadData(
            isFolder = item.isFolder,
            fileType = DLItemTypeMapper.map(item),
            url = item.coverImage
        )
    }

    /**
     * isReplace is true when an image is picked or the item already has a custom cover. isClear
     * overrides it because clear calls this before coverImage is nulled. For example, an item with
     * a custom cover gets the upload label and icon on clear(), but the replace pair on
     * restoreState.
     */
    private fun updateUploadLabel(isClear: Boolean) {
        val isReplace = selectedUri != null || selectedItemLive.value?.let {
            it.customCoverImage && it.coverImage != null
        } == true

        labelLive.value = translationsManager.getTranslationValueByKey(
            if (isReplace && !isClear) R.string.label_replace_cover else R.string.label_upload_cover
        )
        iconLive.value = if (isReplace && !isClear) R.drawable.ic_edit_20dp else R.drawable.ic_file_upload_20
    }

    /**
     * Passing null resets the flag and the label but leaves the last preview in place, since
     * coverLoadDataLive is only written for a non-null uri.
     */
    fun setSelectedUri(uri: Uri?) {
        selectedUri = uri
        hasCustomCoverLive.value = uri != null
        updateUploadLabel(isClear = false)

        if (uri != null) {
            coverLoadDataLive.value = CoverLoadData(
                isFolder = selectedItemLive.value?.isFolder ?: false,
                fileType = selectedItemLive.value?.let { DLItemTypeMapper.map(it) },
                uri = uri
            )
        }
    }

    /**
     * Android 13+ uses the typed getParcelable, older versions a cast. A Bundle without a
     * TorvoViaItem returns early and skips the label update, while a null Bundle still sets the
     * upload label.
     */
    fun restoreState(bundle: Bundle?) {
        bundle?.let {
            val item = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> it.getParcelable(
                    "dl_item_name_extra",
                    TorvoViaItem::class.java
                )
                else -> @Suppress("DEPRECATION") it.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
            } ?: return

            selectedItemLive.value = item
            name.value = item.name.orEmpty()
            tags.value = item.fullTags

            applyItemCover(item)
        }
        updateUploadLabel(isClear = false)
    }

    /**
     * The order matters: the label is computed with isClear, the preview falls back to the default
     * cover, and only then is coverImage nulled, so later isReplace checks see no custom cover.
     */
    fun clear() {
        selectedUri = null
        hasCustomCoverLive.value = false
        updateUploadLabel(isClear = true)
        updateCoverLoadData()
        selectedItemLive.value = selectedItemLive.value?.copy(coverImage = null)
    }

    fun onNameChanged(newValue: CharSequence?) {
        name.value = newValue.toString()
        nameValidLive.value = !newValue.isNullOrEmpty()
    }

    /**
     * coverName is the last path segment of currentCoverImage, e.g. "a/b/cover.jpg" gives
     * "cover.jpg". Without an item, the identifier is the current time in milliseconds and isDir
     * is true. A tag with a null id is sent as 0.
     */
    fun buildUploadBody() {
        val file = realPathUtil.getFile(selectedUri)
        val type = file?.mimeType
        val coverName = selectedItemLive.value?.currentCoverImage?.substringAfterLast("/")
        uploadBodyLive.value = QuasaViaItemBody(
            identifier = selectedItemLive.value?.id ?: System.currentTimeMillis(),
            name = name.value.orEmpty(),
            description = null,
            fileId = selectedItemLive.value?.file?.id,
            isDir = selectedItemLive.value?.isFolder ?: true,
            tags = tags.value?.map { it.id ?: 0L } ?: emptyList(),
            parent = selectedItemLive.value?.parentId,
            coverImageId = coverName,
            cover = file,
            coverUri = selectedUri,
            coverMimeType = type
        )
    }
}
