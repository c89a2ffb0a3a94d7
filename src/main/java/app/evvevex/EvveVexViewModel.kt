/*
 * Base view model for a paged library list. It loads tag titles and turns each TorvoViaItem from a
 * DLFilesResponse into a DLItemUiModel with share rights, subtitles, image URL and an owner
 * header, keeping the visible set across pages. Subclasses supply openFile and may override
 * onOrderChanged, which loadNextPage calls after advancing page; appendPage then uses page and
 * lastPage to reset or extend the list. openItem writes folder arguments under the same keys that
 * restoreArguments reads, so each opened folder screen gets back its parent id, name and item. The
 * analytics methods fall back to that restored navigation state when the item has no parent data.
 */
package app.evvevex

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.cover.CommonDLDependencies
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.date.MediaFileSaver
import app.ext.formatFileSize
import app.ext.prefixWithoutSlash
import app.mediapicker.BaseViewModel
import app.sharing.state.AnalyticsItemMapper
import app.sharing.state.DLItemUiModel
import app.sharing.state.OwnerInfo
import app.sharing.state.UploadStatus
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import kotlinx.coroutines.launch
import java.util.Locale

abstract class EvveVexViewModel(
    private val dependencies: CommonDLDependencies,
) : BaseViewModel() {
    val openEvents = MutableLiveData<List<DLItemUiModel>>()

    val errorMessage = MutableLiveData<String>()
    val tagsLoaded = SingleLiveEvent<Unit>()

    /**
     * Set by restoreArguments when the arguments carry an item, so the view can show it without a
     * lookup.
     */
    val selectedItem = SingleLiveEvent<TorvoViaItem>()
    /**
     * Carries true with folder arguments, or false with file-view arguments, as built by openItem.
     */
    val navigationEvent = SingleLiveEvent<Pair<Boolean, Bundle>>()

    /**
     * Starts at 1. appendPage treats page 1 as a fresh list and any later page as an extension.
     */
    protected var page = 1
        private set

    /**
     * Becomes true once a response has a null or blank nextUrl. After that, loadNextPage stops
     * advancing page.
     */
    private var lastPage = false
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getParentId() below.
     */
    @get:JvmName("getParentIdProp")
    protected var parentId: String = "null"
        private set
    private var parentName: String? = null
    private var currentItem: TorvoViaItem? = null

    /**
     * Empty until loadTags succeeds. Until then, toUIModel finds no titles, and each model's tag
     * list comes out empty rather than null.
     */
    private var tagsById: Map<String?, Tag> = mapOf()

    /**
     * mutableSetOf keeps insertion order, so toList returns the models in the order they were
     * added, and equal models appear once.
     */
    protected var items: MutableSet<DLItemUiModel> = mutableSetOf()

    /**
     * Lazy labels are resolved through translationsManager on first use and cached for the view
     * model's life.
     */
    private val folderLabel by lazy {
        dependencies.translationsManager.getTranslatedValue(R.string.digital_library_type_folder)
    }

    private val locale: Locale by lazy { dependencies.translationsManager.getParsedLocale() }

    private val webDocLabel by lazy {
        dependencies.translationsManager.getTranslationValueByKey(R.string.digital_library_type_webdoc)
            .uppercase(locale)
    }

    private val scriptLabel by lazy {
        dependencies.translationsManager.getTranslationValueByKey(R.string.digital_library_type_sales_script)
    }

    protected fun getParentId(): String = parentId

    open fun loadTags() {
        viewModelScope.launch {
            when (val response = dependencies.tagsUseCase.execute()) {
                is ExecutionResult.Success -> {
                    // associateBy keeps the last tag when two share a hydraId. Only success fires
                    // tagsLoaded; both error kinds just set errorMessage.
                    tagsById = response.data.associateBy { it.hydraId }
                    tagsLoaded.value = Unit
                }

                is ExecutionResult.ApiError -> {
                    errorMessage.value = response.modifiedResponse
                }

                is ExecutionResult.NetworkError -> {
                    errorMessage.value = response.errorMessage
                }
            }
        }
    }

    abstract fun openFile(fileId: String)

    open fun onOrderChanged(order: String) = Unit

    /**
     * page is raised before onOrderChanged so an override already sees the new page. The base
     * onOrderChanged does nothing.
     */
    fun loadNextPage(order: String) {
        if (!lastPage) {
            page++
            onOrderChanged(order)
        }
    }

    /**
     * Rebuilds the visible list for the current page: page 1 starts over, later pages first drop
     * every entry whose canBeSelected() is false, then add the new items.
     */
    protected fun appendPage(response: DLFilesResponse): List<DLItemUiModel> {
        if (page == 1) {
            items.clear()
        } else {
            items.removeAll { !it.canBeSelected }
        }

        // null and blank both count as no next page. For example, nextUrl "" or null gives
        // lastPage = true, which suppresses the load-more entry.
        lastPage = response.nextUrl?.isBlank() ?: true
        items.addAll(response.libraryItems.map { it.toUIModel() })

        if (!lastPage) {
            items.add(DLItemUiModel.loadMoreItem())
        }
        return items.toList()
    }

    open fun restoreArguments(arguments: Bundle?) {
        val openFromLink = arguments?.getString("dl_file_id_extra")
        parentId = arguments?.getString("folder_navigation_parent_id_extra") ?: "null"
        parentName = arguments?.getString("folder_navigation_parent_name_extra")
        // The typed getParcelable exists from API 33. Older devices use the untyped call, and the
        // safe cast yields null for any other Parcelable type.
        currentItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "dl_item_name_extra",
                TorvoViaItem::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
        }
        // A restored item is shown directly; otherwise a file id from a link is opened
        currentItem?.let { selectedItem.setValue(it) } ?: openFromLink?.let { openFile(it) }
    }

    open fun openItem(dlItemUIModel: DLItemUiModel) {
        val openFolder = dlItemUIModel.libraryItem.isFolder
        // The folder bundle reuses the keys restoreArguments reads, so the next folder screen
        // takes this item's id as its parentId.
        val args = if (openFolder) {
            bundleOf(
                "folder_navigation_parent_id_extra" to dlItemUIModel.libraryItem.id.toString(),
                "folder_navigation_parent_name_extra" to dlItemUIModel.libraryItem.name,
                "dl_item_name_extra" to dlItemUIModel.item,
            )
        } else {
            bundleOf(
                "view_item_data_extra" to dlItemUIModel.item,
                "dl_type_extra" to dlItemUIModel.libraryItem.dlType?.toString()
            )
        }
        // postValue lets this be called from any thread; the observer receives the pair on the
        // main thread.
        navigationEvent.postValue(openFolder to args)
    }

    protected fun TorvoViaItem.toUIModel(uploadStatus: UploadStatus = UploadStatus.NORMAL): DLItemUiModel {
        val fileType = DLItemTypeMapper.toFileType(this)
        // The file URL is used only for images. Other types, or an image without a file URL, fall
        // back to coverImage.
        val imageUrl = file?.url?.takeIf { fileType == FileType.IMAGE }
            ?: coverImage
        val isPublicFolder = isFolder && dlType == DLType.SHARED

        // Any one of the five conditions enables sharing, but a folder of type SHARED is never
        // shareable.
        val shareAvailable = (fileType == FileType.SCRIPT
                || isShareable
                || dependencies.permissionsManager.canCopyInternalLinkDLItem()
                || file != null
                || isPersonal()) && !isPublicFolder
        val canViewMyLibrary =
            dependencies.permissionsManager.canViewMyLibrary()
                    || dependencies.permissionsManager.canViewSharedWithMe()

        return DLItemUiModel(
            item = this,
            isShareable = shareAvailable,
            fileType = fileType,
            tags = tags?.mapNotNull { tagId -> tagsById[tagId]?.title },
            subtitles = buildSubtitles(this),
            imageUrl = imageUrl?.prefixWithoutSlash(dependencies.baseUrl),
            canViewMyLibrary = canViewMyLibrary,
            header = buildHeaderInfo(this),
            uploadStatus = uploadStatus
        )
    }

    private fun buildSubtitles(item: TorvoViaItem): MutableList<String> {
        val subtitles = mutableListOf<String>()
        // A folder gets the folder label plus an item count when childrenCount is known. A script
        // or web doc gets only its type label.
        if (item.isFolder) {
            subtitles.add(folderLabel)
            item.childrenCount?.let {
                subtitles.add(dependencies.translationsManager.getTranslatedValue(R.string.label_n_items, it))
            }
        } else {
            val fileType = DLItemTypeMapper.toFileType(item)
            when (fileType) {
                FileType.SCRIPT -> {
                    subtitles.add(scriptLabel)
                }

                FileType.WEB_DOC -> {
                    subtitles.add(webDocLabel)
                }

                else -> {
                    // For other files, the value MediaFileSaver derives from the URL is shown in
                    // upper case, then the size. A missing size is shown as 0.
                    item.file?.url?.let { url -> MediaFileSaver.run { url.removeDots() } }
                        ?.also { fileType -> subtitles.add(fileType.uppercase(locale)) }
                    subtitles.add((item.file?.fileSize ?: 0L).formatFileSize(locale))
                }
            }
        }
        return subtitles
    }

    fun logCopySalesScript(dlItem: TorvoViaItem) {
        viewModelScope.launch {
            val params = bundleOf(
                InteractionParam.EVENT_LABEL.toAnalyticsParam() to
                        AnalyticsItemMapper.buildEventLabel(dlItem),
                InteractionParam.FOLDER_NAME.toAnalyticsParam() to
                        AnalyticsItemMapper.buildFolderName(
                            item = dlItem,
                            parentName = dlItem.parentName ?: parentName,
                            parentId = dlItem.parentId ?: parentId.toLongOrNull(),
                            logFullValue = true
                        )
            )
            dependencies.analytics.logDLItemCopySalesScriptContent(params)
        }
    }

    fun logInternalShare(itemName: String?, folderId: String) = viewModelScope.launch {
        // With neither an itemName nor a restored item name, the coroutine returns and nothing is
        // logged.
        val dlItemName = itemName ?: currentItem?.name ?: return@launch
        val currentFolderId = currentItem?.parentId ?: parentId
        val currentFolder = currentItem?.parentName ?: parentName ?: "root"
        val fileId = "$dlItemName ($folderId)"
        // For example, itemName "Guide", folderId "12" and a parent "Sales" with id 7 give the
        // label "Guide (12)" and the folder "Sales (7)". With no parent name, the folder is
        // "root".
        val internalFolder = if (currentFolder != "root") {
            "$currentFolder ($currentFolderId)"
        } else {
            "root"
        }
        val params = bundleOf(
            InteractionParam.EVENT_LABEL.toAnalyticsParam() to fileId,
            InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.INTERNAL_SHARE_DL_ITEM.toCategory(),
            InteractionParam.EVENT_ACTION.toAnalyticsParam() to InteractionEvent.INTERNAL_SHARE_DL_ITEM.toAction(),
            InteractionParam.FOLDER_NAME.toAnalyticsParam() to internalFolder
        )
        dependencies.analytics.logDLItemInternalShare(params)
    }

    protected fun buildInternalLink(internalLink: String): String {
        // Drops the first character of the link, whatever it is, and expects a non-empty string.
        // For example, "/docs/5" with baseUrl "B" gives "Bdocs/5".
        val linkWithoutSlash = internalLink.substring(1, internalLink.length)
        return "${dependencies.baseUrl}$linkWithoutSlash"
    }

    /**
     * GLOBAL items show the company from configuration, falling back to the logo and
     * publisher-name parameters. All others show the author, and any of these values may be null.
     */
    private fun buildHeaderInfo(item: TorvoViaItem) = when (item.dlType) {
        DLType.GLOBAL -> {
            val parameters = dependencies.configurationsManager.configuration?.config?.parameters
            val company = dependencies.configurationsManager.configuration?.config?.company
            OwnerInfo(
                icon = company?.icon ?: parameters?.logoLightCompact?.value,
                title = company?.title ?: parameters?.publisherName?.value
            )
        }

        else -> OwnerInfo(
            icon = item.author?.avatar, title = item.author?.safeFullName
        )
    }
}
