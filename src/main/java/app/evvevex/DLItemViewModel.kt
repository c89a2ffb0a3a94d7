/*
 * Loads one library item, chooses a preview for it by file type, and exposes the results as
 * LiveData streams for a screen. loadFromBundle must run first: it sets dlType, can seed item from
 * a parcel so details and the bottom menu appear before any fetch, and then starts
 * loadItemSuspend. loadItemSuspend fetches with the use case picked by dlType, merges the result
 * into item and calls showContent, which posts a script, HTML, PDF, media, image or unavailable
 * preview. The shared item also feeds the analytics calls, and editPersonalItem replaces it and
 * renders the preview again; clone, delete and edit report outcomes through shareLink,
 * deleteResult and errorEvents.
 */
package app.evvevex

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.cover.DLBottomMenuFactory
import app.cover.QuasaViaItemMapper
import com.evrinex.evrinex.bundleTorvoVia.model.DLBottomMenuItem
import app.zenvaren.DLItemUiState
import app.raltanix.SendDLPreviewUIModel
import app.date.HtmlContentFormatter
import app.ext.prefixWithoutSlash
import app.sharing.state.AnalyticsItemMapper
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetSharedDLItem
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.profile.CurrentProfileManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * baseUrl is only read in resolveUrl, where it is combined with relative file or cover paths; the
 * other dependencies are use cases, mappers and analytics called from the methods below.
 */
class DLItemViewModel(private val getPdfStream: GetPdfStream,
                      private val htmlUtils: HtmlContentFormatter,
                      private val baseUrl: String,
                      private val getDLItemUseCase: GetDLItemUseCase,
                      private val currentProfileManager: CurrentProfileManager,
                      private val dlAnalytics: DLAnalytics,
                      private val getQuasaViaItem: GetQuasaViaItem,
                      private val dlBottomMenuMapper: DLBottomMenuFactory,
                      private val quasaViaUtil: QuasaViaItemMapper,
                      private val deleteQuasaViaItem: DeleteQuasaViaItem,
                      private val editQuasaViaItem: EditQuasaViaItem,
                      private val cloneQuasaViaItem: CloneQuasaViaItem,
                      private val getSharedDLItem: GetSharedDLItem,
                      ) : ViewModel() {

    /**
     * Read on first use by showSalesScript and then cached for the ViewModel's lifetime, so a
     * later change of current user is not reflected in script placeholders.
     */
    private val profile by lazy { currentProfileManager.getCurrentUser() }

    /**
     * Written with value from main-thread code and with postValue from coroutines; value delivers
     * at once, while postValue is delivered later on the main thread.
     */
    private val uiState = SingleLiveEvent<DLItemUiState>()
    /**
     * Set only by editPersonalItem; it stays null through the initial load, which loadPdfStream
     * relies on when it decides whether to post Loading.
     */
    private val loadState = MutableLiveData<UiState<*>>()
    val errorEvents = SingleLiveEvent<String>()
    /**
     * Null until a parcel is seeded or a fetch succeeds; while null, the preview, URL and
     * analytics methods produce nothing or an empty URL.
     */
    private var item: TorvoViaItem? = null
    val menuItems = SingleLiveEvent<List<DLBottomMenuItem>>()
    val shareLink = SingleLiveEvent<String>()
    val deleteResult = SingleLiveEvent<Unit>()

    /**
     * Stays null until loadFromBundle runs; null falls to the else branch in loadItemSuspend,
     * which is the same fetch that GLOBAL uses.
     */
    private var dlType: DLType? = null


    val uiStateLiveData: LiveData<DLItemUiState> = uiState
    val loadStateLiveData: LiveData<UiState<*>> = loadState
    val currentItem: TorvoViaItem?
        get() = item

    /**
     * On the first item this publishes Details and the menu; later it only posts SalesScript, and
     * only when the script text differs, e.g. a parcel with an old script followed by a fetched
     * item with a new one.
     */
    private fun updateItem(item: TorvoViaItem) {
        val current = this.item
        if (current == null) {
            setItem(item)
        } else if (current.salesScript != item.salesScript) {
            uiState.value = DLItemUiState.SalesScript(item)
        }
    }

    private suspend fun loadItemSuspend(dlItemId: String) {
        uiState.postValue(DLItemUiState.Loading)
        val result = when (dlType) {
            DLType.PERSONAL -> getQuasaViaItem(dlItemId)
            DLType.SHARED -> getSharedDLItem(dlItemId)
            else -> getDLItemUseCase.execute(dlItemId)
        }
        when (result) {
            is ExecutionResult.Success -> {
                // Must run before the next assignment, because updateItem compares against the
                // previous item; swapping the two would make the item always equal itself and
                // suppress SalesScript.
                updateItem(result.data)
                item = result.data
                showContent()
            }

            is ExecutionResult.ApiError -> {
                // The seeded parcel item, if any, is kept, so the menu built for it stays
                // published beside the error.
                uiState.postValue(DLItemUiState.Error(result.modifiedResponse))
            }

            is ExecutionResult.NetworkError -> {
                uiState.postValue(DLItemUiState.Error(result.errorMessage))
            }
        }
    }

    /**
     * A null item gives a null fileType, which lands in the else branch and posts Unavailable with
     * an empty URL.
     */
    private suspend fun showContent() {
        val fileType = item?.let { DLItemTypeMapper.getFileType(it) }
        when (fileType) {
            FileType.SCRIPT -> {
                showSalesScript()
            }

            FileType.WEB_DOC -> {
                showWebDoc()
            }

            FileType.PDF -> {
                loadPdfStream()
            }

            FileType.VIDEO,
            -> {
                showMediaPlayer()
            }

            FileType.IMAGE -> {
                showImage()
            }

            else -> {
                // Any type other than IMAGE resolves to the cover image, so the unavailable
                // preview shows the cover when one exists.
                uiState.postValue(
                    DLItemUiState.Preview.Unavailable(resolveUrl(fileType))
                )
            }
        }
    }

    private fun showImage() {
        uiState.postValue(
            DLItemUiState.Preview.Image(resolveUrl(FileType.IMAGE))
        )
    }

    private suspend fun loadPdfStream() {
        // no loading state when the content is already marked as loaded
        if (loadState.value !is UiState.Loaded<*>) uiState.postValue(DLItemUiState.Loading)
        // The URL may be null and is passed through unchanged; any result other than Success
        // becomes an Unavailable preview using the cover image.
        val response = getPdfStream(item?.file?.url)
        uiState.postValue(
            if (response is ExecutionResult.Success) {
                DLItemUiState.Preview.Pdf(response.data)
            } else {
                DLItemUiState.Preview.Unavailable(resolveUrl(FileType.DOCUMENT))
            }
        )
    }

    /**
     * The description is formatted, parsed into a DOM so link texts can be shortened, then
     * serialized and formatted again; a null description posts no preview.
     */
    private fun showWebDoc() {
        item?.let { item ->
            item.description?.let {
                val html = htmlUtils.formatHtml(it)
                val doc: Document = Jsoup.parse(html)
                htmlUtils.shortenLinkText(doc)
                uiState.postValue(DLItemUiState.Preview.HtmlWithMargins(htmlUtils.formatHtml(doc.html())))
            }
        }
    }

    private fun showMediaPlayer() {
        // A missing URL becomes an empty string and takes the iframe branch below, since
        // isVideoUrl then returns false.
        val url = item?.file?.url.orEmpty()
        // The URL is inserted into the HTML as it is: a native video player for video MIME types,
        // otherwise an embedded frame.
        val content = if (isVideoUrl(url)) {
            """<html><body><video controls controlsList="nodownload" autoplay style="height: 100%; width: 100%;" src="$url"></video></body></html>"""
        } else {
            """<html><body><iframe src="$url" style="height: 100%; width: 100%;" scrolling="no" frameborder="0" allowFullScreen="allowFullScreen" webkitallowfullscreen="true" mozallowfullscreen="true"></iframe></body></html>"""
        }
        uiState.postValue(DLItemUiState.Preview.HtmlFullWidth(content))
    }

    /**
     * Example: "clip.MP4" gives extension "MP4", lowercased to "mp4", mapped to "video/mp4", which
     * contains "video" and returns true; a blank or missing extension returns false.
     */
    private fun isVideoUrl(url: String): Boolean {
        val type = MimeTypeMap.getFileExtensionFromUrl(url)
            ?.takeUnless(String::isBlank)
            ?.let {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase())
            }
        return type?.contains("video") ?: false
    }

    /**
     * Sender placeholders are filled from the cached profile, and empty strings stand in for a
     * missing profile or name; a null script gives empty text.
     */
    private fun showSalesScript() {
        uiState.postValue(
            DLItemUiState.Preview.Rich(
                // transform template into text
                SendDLPreviewUIModel(
                    name = item?.name.orEmpty(),
                    formattedScriptText = item?.salesScript?.replace(
                        "%sender.first_name%", profile?.firstName.orEmpty()
                    )?.replace("%sender.last_name%", profile?.lastName.orEmpty()).orEmpty(),
                    dlItem = item
                )
            )
        )
    }

    /**
     * For IMAGE the file URL is used, with the cover image as fallback; every other type uses the
     * cover image. The result is prefixed via baseUrl, and a null yields "".
     */
    private fun resolveUrl(fileType: FileType?) = item?.let {
        item?.file?.url?.takeIf { fileType == FileType.IMAGE }
            ?: item?.coverImage
    }?.let {
        it.prefixWithoutSlash(baseUrl)
    }.orEmpty()

    /**
     * This only sends analytics, with the folder name mapped as non-openable; nothing happens when
     * no item is loaded.
     */
    fun copySalesScript() {
        item?.let { item ->
            viewModelScope.launch {
                dlAnalytics.logDLItemCopySalesScriptContent(
                    bundleOf(
                        InteractionParam.EVENT_LABEL.toAnalyticsParam() to AnalyticsItemMapper.eventLabel(item),
                        InteractionParam.FOLDER_NAME.toAnalyticsParam() to AnalyticsItemMapper.folderName(
                            item,
                            nonOpenable = true,
                        ),
                    )
                )
            }
        }
    }

    fun logViewItem() {
        item?.let { item ->
            viewModelScope.launch {
                // Scripts are logged as VIEW_SALES_SCRIPT and everything else as VIEW_DL_ITEM; the
                // event goes both into the bundle's action and category and as a separate
                // argument.
                val event = if (DLItemTypeMapper.getFileType(item) == FileType.SCRIPT) {
                    InteractionEvent.VIEW_SALES_SCRIPT
                } else {
                    InteractionEvent.VIEW_DL_ITEM
                }
                dlAnalytics.logDLItemView(
                    bundleOf(
                        InteractionParam.EVENT_ACTION.toAnalyticsParam() to
                                event.toAction(),
                        InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to event.toCategory(),
                        InteractionParam.EVENT_LABEL.toAnalyticsParam() to AnalyticsItemMapper.eventLabel(item),
                        InteractionParam.FOLDER_NAME.toAnalyticsParam() to AnalyticsItemMapper.folderName(
                            item,
                            nonOpenable = false,
                        ),
                    ), event
                )
            }
        }
    }

    /**
     * Needs an id, a parcelled item or both in the bundle, otherwise it throws; a parcel is shown
     * at once, and a fresh copy is then fetched.
     */
    fun loadFromBundle(b: Bundle?) {

        val tmp = b?.getString("dl_file_id_extra")
        val preLoaded = b?.let {
            // From API 33 the typed getParcelable is used; older versions read an untyped
            // Parcelable and safe-cast it, so a parcel of another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("view_item_data_extra", TorvoViaItem::class.java)
            } else it.getParcelable<Parcelable>("view_item_data_extra") as? TorvoViaItem
        }

        // A missing or unrecognised type string falls back to GLOBAL.
        dlType = when (b?.getString("dl_type_extra")) {
            "PERSONAL" -> DLType.PERSONAL
            "SHARED" -> DLType.SHARED
            else -> DLType.GLOBAL
        }

        when {
            tmp != null || preLoaded != null -> {

                preLoaded?.let {
                    setItem(it)
                }

            }

            else -> {
                throw UnsupportedOperationException("Should pass dl item or id")
            }
        }
        viewModelScope.launch {
            // The explicit id wins over the parcel's; with only a parcel whose id is 42, the fetch
            // uses "42".
            loadItemSuspend(tmp ?: preLoaded?.id.toString())
        }
    }

    /**
     * On success the confirmation message for the item's file type is posted on shareLink; both
     * failure kinds pass their message through invalidNameError into errorEvents.
     */
    fun clonePersonalItem(dlItem: TorvoViaItem) {
        viewModelScope.launch {
            when (val res = cloneQuasaViaItem(listOf(dlItem.id))) {
                is ExecutionResult.Success -> {
                    val clonedSuccessfullyMsg =
                        quasaViaUtil.clonedMessage(DLItemTypeMapper.getFileType(dlItem))
                    shareLink.postValue(clonedSuccessfullyMsg)
                }

                is ExecutionResult.ApiError -> {
                    errorEvents.postValue(quasaViaUtil.invalidNameError(res.modifiedResponse))
                }

                is ExecutionResult.NetworkError -> {
                    errorEvents.postValue(quasaViaUtil.invalidNameError(res.errorMessage))
                }

            }
        }
    }

    /**
     * The Job is returned so the caller can wait for or cancel the delete; success is signalled
     * through deleteResult, failures through errorEvents.
     */
    fun deletePersonalItem(id: Long): Job {
        return viewModelScope.launch {
            when (val res = deleteQuasaViaItem(id)) {
                is ExecutionResult.Success -> {
                    res.data
                    deleteResult.value = Unit
                }

                is ExecutionResult.ApiError -> {
                    errorEvents.postValue(quasaViaUtil.invalidNameError(res.modifiedResponse))
                }

                is ExecutionResult.NetworkError -> {
                    errorEvents.postValue(quasaViaUtil.invalidNameError(res.errorMessage))
                }

            }
        }
    }

    fun editPersonalItem(id: Long, body: QuasaViaItemBody) {
        // Cover size is checked before any request; over the limit, only the size-limit title is
        // posted and no loading state changes.
        if (quasaViaUtil.isWithinCoverLimit(body.cover)) {
            // A failure restores this; with no state yet, a bare Error ends the loading.
            val previousLoadState = loadState.value ?: UiState.Error<Nothing>()
            loadState.postValue(UiState.Loading)
            viewModelScope.launch {
                when (val res = editQuasaViaItem(id, body)) {
                    is ExecutionResult.Success -> {
                        // Assigned directly instead of through setItem, so the bottom menu is not
                        // rebuilt after an edit.
                        item = res.data
                        uiState.value = DLItemUiState.Details(res.data)
                        // Set before showContent so that a PDF preview sees Loaded and skips
                        // posting its own Loading state.
                        loadState.value = UiState.Loaded(res.data)
                        showContent()
                    }

                    is ExecutionResult.ApiError -> {
                        // A failure returns loadState to what it was before the edit, and the item
                        // and preview stay unchanged.
                        loadState.postValue(previousLoadState)
                        errorEvents.postValue(quasaViaUtil.invalidNameError(res.modifiedResponse))
                    }

                    is ExecutionResult.NetworkError -> {
                        loadState.postValue(previousLoadState)
                        errorEvents.postValue(quasaViaUtil.invalidNameError(res.errorMessage))
                    }

                }
            }
        }else{
            errorEvents.postValue(quasaViaUtil.sizeLimitError(true).title)
        }
    }

    /**
     * Order matters: item is stored before Details is published, so readers of currentItem already
     * see the new item, and the menu is built from the same item.
     */
    private fun setItem(item: TorvoViaItem) {
        this.item = item
        uiState.value = DLItemUiState.Details(item)
        publishMenu(item)
    }

    private fun publishMenu(item: TorvoViaItem) {
        // Built from the given item, not from the field, so the menu reflects the item being set.
        val actions: List<DLBottomMenuItem> = dlBottomMenuMapper.buildMenu(item = item)

        menuItems.postValue(actions)
    }
}
