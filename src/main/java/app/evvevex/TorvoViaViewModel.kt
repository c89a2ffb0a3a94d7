/*
 * Pages Digital Library items into UI models for itemsLiveData, loads single items into
 * itemLiveData, and logs internal-share analytics. reload resets paging and bumps a generation
 * counter, while loadNextPage advances the page. Both hand off to fetchPage, which drops stale
 * responses, rolls the page back on failure and rebuilds the accumulated list, ending it with a
 * load-more placeholder while more pages exist. toUiModel and buildItemInfo derive each item's
 * type, cover, shareability, tag titles and labels. loadItem keeps the loaded item in currentItem,
 * which shareItem reads for its title and parent folder.
 */
package app.evvevex

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.date.MediaFileSaver
import app.ext.formatFileSize
import app.ext.prefixWithoutSlash
import app.mediapicker.BaseViewModel
import app.sharing.state.DLItemUiModel
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

/**
 * [BaseViewModel] implementation for requesting Digital Library data through domain layer
 * and providing state back to UI layer through [LiveData].
 */
class TorvoViaViewModel(
    private val getDLItemUseCase: GetDLItemUseCase,
    private val getDLItemsUseCase: GetDLItemsUseCase,
    private val getTagsUseCase: GetTagsUseCase,
    private val permissions: PermissionsManager,
    private val translationsManager: TranslationsManager,
    private val baseUrl: String,
    private val analytics: DLAnalytics
) : BaseViewModel() {

    /** [TorvoViaItem] local helper state that contains current [TorvoViaItem] requested. */
    private var currentItem: TorvoViaItem? = null

    /**
     * Carries the whole accumulated list, replaced with a fresh copy after each successful page.
     */
    val itemsLiveData = MutableLiveData<List<DLItemUiModel>>()
    val itemLiveData = MutableLiveData<TorvoViaItem>()
    private val eventChannel = SingleLiveEvent<Any>()
    val errorLiveData = MutableLiveData<String>()

    /**
     * Fallback parent id and name used by shareItem when currentItem is null or has no parent
     * data.
     */
    var folderId: String? = null
    var folderName: String? = null

    /**
     * Page the next fetchPage asks for: reset to 1 by reload, raised by loadNextPage, lowered
     * again when a later page fails.
     */
    private var pageNumber = 1
    /**
     * Raised on each reload; fetchPage captures it before its request so that responses from an
     * earlier reload are ignored.
     */
    private var loadGeneration = 0
    /**
     * Set once a successful page has a blank nextUrl; loadNextPage does nothing until the next
     * reload clears it.
     */
    private var endReached = false
    private var tagsById: Map<String, Tag> = emptyMap()
    /**
     * Insertion-ordered, so items keep page order, and an item equal to one already present is not
     * added twice.
     */
    private val loadedItems = linkedSetOf<DLItemUiModel>()

    /**
     * Labels are read from translationsManager on first use and reused afterwards.
     */
    private val folderLabel by lazy { translationsManager.getTranslatedValue(R.string.digital_library_type_folder) }
    private val locale by lazy { translationsManager.getParsedLocale() }
    private val webDocLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_type_webdoc)
            .uppercase(locale)
    }
    private val scriptLabel by lazy { translationsManager.getTranslationValueByKey(R.string.digital_library_type_sales_script) }

    /**
     * Folders get the folder label plus an item count when childrenCount is non-null; scripts and
     * web docs get their type label; other files get the uppercased result of removeDots on the
     * file URL, then a formatted size.
     */
    private fun buildItemInfo(item: TorvoViaItem): List<String> {
        val info = mutableListOf<String>()
        when {
            item.isFolder -> {
                info.add(folderLabel)
                item.childrenCount?.let {
                    info.add(translationsManager.getTranslatedValue(R.string.label_n_items, it))
                }
            }

            else -> {
                when (DLItemTypeMapper.map(item)) {
                    FileType.SCRIPT -> {
                        info.add(scriptLabel)
                    }

                    FileType.WEB_DOC -> {
                        info.add(webDocLabel)
                    }

                    else -> {
                        // An empty result adds no label; a missing size is formatted as 0.
                        item.file?.url?.run { with(MediaFileSaver.FileInfo) { removeDots() } }?.takeIf { it.isNotEmpty() }
                            ?.run { info.add(uppercase(locale)) }
                        info.add((item.file?.fileSize ?: 0L).formatFileSize(locale))
                    }
                }
            }
        }
        return info
    }

    private fun toUiModel(item: TorvoViaItem): DLItemUiModel {
        val type = DLItemTypeMapper.map(item)
        // Image items use their own file URL as cover; other items, or an image without a file
        // URL, fall back to coverImage.
        val cover = item.file?.url?.takeIf { type == FileType.IMAGE } ?: item.coverImage
        // Scripts are always shareable; other items are shareable when flagged so or when
        // internal-link copying is permitted.
        val isShareable = type == FileType.SCRIPT || item.isShareable || permissions.canCopyInternalLinkDLItem()
        // Tag ids missing from tagsById are dropped; the list is null when the item has no tags.
        val tags = item.tags?.mapNotNull { tagsById[it]?.title }
        val info = buildItemInfo(item)
        return DLItemUiModel(item, isShareable, type, tags, info, cover?.prefixWithoutSlash(baseUrl))
    }

    private fun fetchPage(parentId: String, order: String) = viewModelScope.launch {
        // Page and generation are captured before the suspending call, because reload or
        // loadNextPage may change them while it runs.
        val page = pageNumber
        val generation = loadGeneration
        val result = getDLItemsUseCase.execute(parentId, page, order)
        // A response requested before the latest reload is discarded.
        if (generation != loadGeneration) return@launch
        // A failed later page is requested again on the next call to loadNextPage.
        if (result !is ExecutionResult.Success && page > 1) pageNumber = page - 1
        when (result) {
            is ExecutionResult.Success -> {
                // A first page replaces the list, so a reload never keeps items from before.
                if (page == 1) loadedItems.clear()
                // drop the trailing load-more placeholder before appending the next page
                else loadedItems.removeAll { it.isLoadMore }
                endReached = result.data.nextUrl.isNullOrBlank()
                loadedItems.addAll(result.data.libraryItems.map(::toUiModel))
                // The placeholder is added last so it stays at the end of the list.
                if (!endReached) loadedItems.add(DLItemUiModel.loadMoreItem())
                // A copy is published, so later changes to loadedItems do not alter the posted
                // list.
                itemsLiveData.value = loadedItems.toList()
            }
            is ExecutionResult.ApiError -> errorLiveData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorLiveData.value = result.errorMessage
        }
    }

    /**
     * Resetting the page, bumping the generation and clearing endReached before fetching makes
     * older in-flight responses get discarded.
     */
    fun reload(parentId: String, order: String) {
        pageNumber = 1
        loadGeneration++
        endReached = false
        fetchPage(parentId, order)
    }

    fun loadNextPage(parentId: String, order: String) {
        if (!endReached) {
            pageNumber++
            fetchPage(parentId, order)
        }
    }

    fun loadItem(itemId: String) = viewModelScope.launch {
        when (val result = getDLItemUseCase.execute(itemId)) {
            is ExecutionResult.Success -> {
                currentItem = result.data
                itemLiveData.value = result.data
            }
            is ExecutionResult.ApiError -> errorLiveData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorLiveData.value = result.errorMessage
        }
    }

    fun shareItem(title: String?, folderId: String) = viewModelScope.launch {
        // The title falls back to currentItem's name; with neither, nothing is logged.
        val shareTitle: String = title ?: currentItem?.name ?: return@launch
        val parentId = currentItem?.parentId ?: this@TorvoViaViewModel.folderId
        val folderName = currentItem?.parentName ?: this@TorvoViaViewModel.folderName ?: "root"
        // For example, parent name "Docs" with parentId "42" gives "Docs (42)"; with no name
        // anywhere the label is just "root".
        val internalFolderName = if (folderName != "root") "$folderName ($parentId)" else "root"
        // Uses the folderId parameter, not the folderId field.
        val fullTitle = "$shareTitle ($folderId)"
        analytics.logDLItemInternalShare(
            bundleOf(
                InteractionParam.EVENT_LABEL.toAnalyticsParam() to fullTitle,
                InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.INTERNAL_SHARE_DL_ITEM.toCategory(),
                InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.INTERNAL_SHARE_DL_ITEM.toAction(),
                InteractionParam.FOLDER_NAME.toAnalyticsParam() to internalFolderName
            )
        )
    }
}
