/*
 * Loads pages of shareable library items, turns each into a UI model with tag titles, subtitles,
 * an image URL and owner info, and publishes list states through stateFlow. loadInitial fetches
 * tags first and then the first page. The search and filter setters all go through applyParams,
 * which cancels the running load and fetches again from the first page. loadMore follows the
 * stored next-page URL. appendPage is the shared step that grows listItems, records nextUrl and
 * adds a trailing loading placeholder. updateItem keeps at most one item marked as selected inside
 * listItems.
 */
package app.torvovia.ui

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.date.MediaFileSaver
import app.ext.formatFileSize
import app.ext.prefixWithoutSlash
import app.sharing.state.DLItemUiModel
import app.sharing.state.OwnerInfo
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvefen.model.LoadShareableDLParams
import com.evrinex.core.oppmansalesscript.interactor.LoadShareableDLItems
import com.evrinex.core.tag.interactor.GetTagsUseCase
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import filebrowser.DLFileFilter
import filebrowser.FileListState
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EvveVexViewModel(
    private val loadShareableDLItems: LoadShareableDLItems,
    private val getTagsUseCase: GetTagsUseCase,
    private val translationManager: TranslationsManager,
    private val permissionsManager: PermissionsManager,
    private val configurationsManager: ConfigurationsManager,
    private val baseUrl: String,
) : ViewModel() {

    private val stateFlow = SingleLiveEvent<FileListState>()
    val stateLiveData: LiveData<FileListState> get() = stateFlow

    /**
     * Falls back to the text "null" rather than a null value when the argument is absent.
     */
    private var parentId: String = "null"
    /**
     * Holds the latest job started by applyParams or loadMore so that applyParams can cancel it.
     * loadInitial does not store its job here.
     */
    private var loadJob: Job? = null
    /**
     * A null value means no further page can be requested. Only appendPage sets it, so after a
     * failed loadMore it stays null.
     */
    private var nextUrl: String? = null

    /**
     * applyParams compares against this value and skips a request when nothing changed.
     */
    var params = LoadShareableDLParams(
        searchQuery = null,
        type = DLFileFilter.ALL.apiValue(),
        library = null,
        order = "order[name]"
    )
        private set

    /**
     * Holds every page fetched so far, plus an optional trailing placeholder. States receive
     * copies made with toList, never this list itself.
     */
    private val listItems = mutableListOf<DLItemUiModel>()

    var selectedItem: DLItemUiModel? = null
        private set

    /**
     * Stays empty when fetching tags fails, so items then show no tag titles.
     */
    private var tagsByHydraId: Map<String?, Tag> = emptyMap()

    /**
     * These labels are translated once, on first use, and reused for every item.
     */
    private val locale: Locale by lazy { translationManager.getParsedLocale() }

    private val folderLabel: String by lazy {
        translationManager.getTranslatedValue(R.string.digital_library_type_folder)
    }

    private val salesScriptLabel: String by lazy {
        translationManager.getTranslationValueByKey(R.string.digital_library_type_sales_script)
    }

    private val webDocLabel: String by lazy {
        translationManager.getTranslationValueByKey(R.string.digital_library_type_webdoc).uppercase(locale)
    }

    /**
     * Emits InitialData, then Idle, then the result state. Tags are fetched before the first page
     * so that toUiModel can resolve tag titles.
     */
    fun loadInitial(arguments: Bundle?) {
        viewModelScope.launch {
            nextUrl = null
            stateFlow.value = FileListState.InitialData(DLFileFilter.types(), DLFileFilter.ALL)
            parentId = arguments?.getString("KEY_DL_PARENT_ID") ?: "null"
            stateFlow.postValue(FileListState.Idle)

            val tagsResult = getTagsUseCase.execute()
            tagsByHydraId = ((tagsResult as? ExecutionResult.Success)?.data)?.associateBy { it.hydraId } ?: emptyMap()

            val updatedState = when (val result = loadShareableDLItems(params)) {
                is ExecutionResult.Success -> {
                    // An empty first page maps to Unavailable, whereas an empty search in
                    // applyParams maps to EmptyResults.
                    if (result.data.libraryItems.isEmpty()) {
                        FileListState.Unavailable
                    } else {
                        FileListState.Success(appendPage(result.data))
                    }
                }
                is ExecutionResult.ApiError -> FileListState.FileListError(result.modifiedResponse)
                is ExecutionResult.NetworkError -> FileListState.FileListError(result.errorMessage)
            }
            stateFlow.postValue(updatedState)
        }
    }

    /**
     * The default delay debounces typing. Each new query cancels the pending job, so only the last
     * query typed within 200 ms reaches the server.
     */
    fun setSearchQuery(searchQuery: String, isDelayed: Boolean = true) {
        applyParams(params.copy(searchQuery = searchQuery), isDelayed)
    }

    fun setFilter(filterType: DLFileFilter) {
        applyParams(params.copy(type = filterType.apiValue()), isDelayed = false)
    }

    /**
     * A null type clears the library filter. Otherwise the lowercased enum name is sent.
     */
    fun setTypeFilter(type: DLType?) {
        applyParams(params.copy(library = type?.name?.lowercase()), isDelayed = false)
    }

    /**
     * Returns at once when there is no next page.
     */
    fun loadMore() {
        val url = nextUrl ?: return
        loadJob = viewModelScope.launch {
            // The placeholder is removed first so that the new page follows the real items. Error
            // states then carry the list without the placeholder.
            removeLoadingPlaceholder()
            nextUrl = null
            val updatedState = when (val result = loadShareableDLItems.loadMore(url)) {
                is ExecutionResult.Success -> FileListState.Success(appendPage(result.data), hasPicked = selectedItem != null)
                is ExecutionResult.ApiError -> FileListState.FileListError(result.modifiedResponse, dlFiles = listItems.toList())
                is ExecutionResult.NetworkError -> FileListState.FileListError(result.errorMessage, dlFiles = listItems.toList())
            }
            stateFlow.value = updatedState
        }
    }

    /**
     * Example: A is selected and the user taps an available B. A is stored with isSelected false,
     * B with true, and selectedItem becomes B. If B is unavailable, A is still deselected and the
     * selection is cleared.
     */
    fun updateItem(dlModel: DLItemUiModel) {
        val prevId = selectedItem?.id
        var shouldHighlight = false
        listItems.forEachIndexed { index, it ->
            if (prevId != null && it.id == prevId && prevId != dlModel.id) {
                listItems[index] = it.copy(isSelected = false)
            }
            if (it.id == dlModel.id) {
                shouldHighlight = dlModel.isAvailable
                listItems[index] = dlModel.copy(isSelected = shouldHighlight)
            }
        }
        selectedItem = if (shouldHighlight) dlModel else null
        stateFlow.postValue(FileListState.Success(listItems.toList(), hasPicked = selectedItem != null))
    }

    /**
     * Every change to the query resets paging and selection before the new request starts.
     */
    private fun applyParams(newParams: LoadShareableDLParams, isDelayed: Boolean) {
        if (params == newParams) return
        nextUrl = null
        selectedItem = null
        params = newParams
        loadJob?.takeIf { it.isActive }?.cancel()
        loadJob = viewModelScope.launch {
            stateFlow.postValue(FileListState.Searching)
            if (isDelayed) delay(DELAY_MILLIS)
            val updatedState = when (val result = loadShareableDLItems(params)) {
                is ExecutionResult.Success -> {
                    // The list is cleared only on success. On an error the old items remain in
                    // listItems, but they are not emitted.
                    listItems.clear()
                    if (result.data.libraryItems.isEmpty()) {
                        FileListState.EmptyResults(hasSearchQuery = !params.searchQuery.isNullOrEmpty())
                    } else {
                        FileListState.Success(appendPage(result.data), scrollToTop = true)
                    }
                }
                is ExecutionResult.ApiError -> FileListState.FileListError(result.modifiedResponse)
                is ExecutionResult.NetworkError -> FileListState.FileListError(result.errorMessage)
            }
            stateFlow.value = updatedState
        }
    }

    /**
     * Example: 20 items with a non-blank nextUrl give a list of 21 entries, the last being the
     * placeholder. A blank or null nextUrl adds no placeholder.
     */
    private fun appendPage(response: DLFilesResponse): List<DLItemUiModel> {
        listItems.addAll(response.libraryItems.map(::toUiModel))
        nextUrl = response.nextUrl
        // A trailing placeholder marks that another page can be loaded
        if (listItems.isNotEmpty() && nextUrl?.isNotBlank() == true) {
            listItems.add(DLItemUiModel.loadingPlaceholder())
        }
        return listItems.toList()
    }

    private fun removeLoadingPlaceholder() {
        // The check compares by equality with a freshly built placeholder, so it only removes an
        // entry that matches it.
        if (listItems.lastOrNull() == DLItemUiModel.loadingPlaceholder()) {
            listItems.removeAt(listItems.lastIndex)
        }
    }

    private fun toUiModel(item: TorvoViaItem): DLItemUiModel {
        val mappedType = DLItemTypeMapper.map(item)
        val file = item.file
        // Image files use their own URL as the preview. Every other item falls back to its cover
        // image.
        val imagePath = if (mappedType == FileType.IMAGE && file?.url != null) file.url else item.coverImage
        // This depends only on permissions, so it is the same for every item.
        val showShare = permissionsManager.canViewMyLibrary() || permissionsManager.canViewSharedWithMe()

        // Tag ids with no matching loaded tag are dropped. Items without tags get null rather than
        // an empty list.
        val tagTitles = item.tags?.mapNotNull { tagsByHydraId[it]?.title }

        return DLItemUiModel(
            dlItem = item,
            fileType = mappedType,
            tagTitles = tagTitles,
            subtitleParts = buildSubtitles(item),
            imageUrl = imagePath?.prefixWithoutSlash(baseUrl),
            isShareOptionVisible = showShare,
            ownerInfo = resolveAuthorInfo(item),
        )
    }

    /**
     * A folder shows its label and, when known, its child count. Scripts and web docs show their
     * type label. Any other file shows the uppercased result of removeDots on its URL, followed by
     * its formatted size.
     */
    private fun buildSubtitles(item: TorvoViaItem): List<String> = buildList {
        if (item.isFolder) {
            add(folderLabel)
            item.childrenCount?.let { add(translationManager.getTranslatedValue(R.string.label_n_items, it)) }
        } else when (DLItemTypeMapper.map(item)) {
            FileType.SCRIPT -> add(salesScriptLabel)
            FileType.WEB_DOC -> add(webDocLabel)
            else -> {
                item.file?.url
                    ?.let { MediaFileSaver.run { it.removeDots() } }
                    ?.let { add(it.uppercase(locale)) }
                // A missing size is formatted as 0.
                add((item.file?.fileSize ?: 0L).formatFileSize(locale))
            }
        }
    }

    /**
     * Global items show the company icon and title, falling back to the configured compact logo
     * and publisher name. All other items show their author's avatar and name.
     */
    private fun resolveAuthorInfo(item: TorvoViaItem): OwnerInfo {
        return when (item.dlType) {
            DLType.GLOBAL -> {
                val params = configurationsManager.configuration?.config?.parameters
                val company = configurationsManager.configuration?.config?.company
                OwnerInfo(
                    company?.icon ?: params?.logoLightCompact?.value,
                    company?.title ?: params?.publisherName?.value
                )
            }
            else -> OwnerInfo(item.author?.avatar, item.author?.safeFullName)
        }
    }

    companion object {
        /**
         * The debounce delay, in milliseconds, applied to delayed search requests.
         */
        private const val DELAY_MILLIS = 200L
    }
}
