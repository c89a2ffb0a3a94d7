/*
 * Drives a share sheet for one digital-library item: it reads the item and an optional folder name
 * from a Bundle, works out which share actions are allowed, and emits ShareState values through
 * uiState. initFromBundle must run first, because it assigns dlItem and then emits the Initial
 * state, loading recent contacts when sending to contacts is allowed. Each user action either
 * emits a state at once or launches a coroutine on viewModelScope. That coroutine calls a use case
 * and maps Success, ApiError or NetworkError to a ShareState. Analytics calls run under
 * NonCancellable, so once a logging block starts it is not cut off by scope cancellation.
 */
package app.torvovia.sharing

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.contacts.mapping.toContactUIModel
import app.date.IntentFactory
import app.mediapicker.BaseViewModel
import app.sharing.state.ShareState
import app.sharing.state.toAnalyticsFolderName
import app.sharing.state.toAnalyticsLabel
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvefen.interactor.LoadLastRecentContacts
import com.evrinex.core.sharing.model.SharingPayload
import com.evrinex.core.sharing.usecase.GetShareItem
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DlItemSharePresenter(
    private val getShareItemUseCase: GetShareItem,
    private val permissionsManager: PermissionsManager,
    private val analytics: DLAnalytics,
    private val loadLastRecentContacts: LoadLastRecentContacts,
    private val generateInternalLink: GenerateInternalLink,
    private val baseUrl: String
) : BaseViewModel() {

    /**
     * Successful results are emitted with setValue, which must be called on the main thread. Some
     * error paths and the Initial state use postValue, which delivers the value later on the main
     * thread.
     */
    private val mutableUiState = SingleLiveEvent<ShareState>()
    val uiState: LiveData<ShareState> = mutableUiState

    /**
     * Only initFromBundle assigns this, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dlItem: TorvoViaItem
        private set
    /**
     * Null when the extra is absent or blank. It is used only to build the analytics folder-name
     * parameter.
     */
    private var folderName: String? = null

    /**
     * Drops the first character of url and appends the rest to baseUrl, so baseUrl "B/" with url
     * "/a/b" gives "B/a/b". An empty url throws, because substring(1, 0) is out of range.
     */
    private fun toAbsoluteUrl(url: String) = baseUrl + url.substring(1, url.length)

    /**
     * Folders take precedence over the parent check. File 7 inside folder 3 gives
     * "digital-library/folder/3/file/7", and file 7 with no parent gives "digital-library/file/7".
     */
    private fun buildInternalShareLink(): String {
        val folderId = dlItem.parentId
        val dlItemId = dlItem.id
        return when {
            dlItem.isFolder -> "${baseUrl}digital-library/folder/$dlItemId"
            folderId != null -> "${baseUrl}digital-library/folder/$folderId/file/$dlItemId"
            else -> "${baseUrl}digital-library/file/$dlItemId"
        }
    }

    private fun requestInternalLink() {
        // A cached relative link is emitted synchronously. Only a missing link triggers the
        // network call.
        val relativeLink = dlItem.internalSharingLink
        if (relativeLink != null) {
            mutableUiState.setValue(ShareState.InternalLinkCopy(toAbsoluteUrl(relativeLink)))
        } else {
            viewModelScope.launch {
                when (val result =  generateInternalLink(dlItem.id)) {
                    is ExecutionResult.Success -> {
                        // A successful result with null data emits nothing, so the UI gets no
                        // state for this request.
                        val link = result.data ?: return@launch
                        mutableUiState.setValue(ShareState.InternalLinkCopy(toAbsoluteUrl(link)))
                    }
                    is ExecutionResult.ApiError -> {
                        mutableUiState.postValue(ShareState.Error(result.modifiedResponse))
                    }
                    is ExecutionResult.NetworkError -> {
                        mutableUiState.postValue(ShareState.Error(result.errorMessage))
                    }
                }
            }
        }
    }

    private fun requestShare(isLinkRequest: Boolean) {
        viewModelScope.launch {
            // The first constructor argument is a fixed content key, and the second is the item
            // id.
            val payload = SharingPayload("content_sharing.digital_library", dlItem.id)
            val uiShareState = when (val result = getShareItemUseCase(payload)) {
                is ExecutionResult.Success -> {
                    // The public-share analytics event is logged only on success, before the
                    // resulting state is built.
                    logShareEvent(false)
                    // A missing url still produces a copy or share state, with empty text.
                    val url = result.data.url ?: ""
                    if (isLinkRequest)
                        ShareState.PublicLinkCopy(url)
                    else
                        ShareState.PublicShare(IntentFactory.createTextShareIntent(url))
                }
                is ExecutionResult.ApiError -> {
                    ShareState.Error(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    ShareState.Error(result.errorMessage)
                }
            }
            mutableUiState.setValue(uiShareState)
        }
    }

    private fun updateActions() {
        // && binds tighter than ||, so personal items always get the primary action. Other items
        // need the copy permission and must not be shared already.
        val primaryAction = permissionsManager.canCopyInternalLinkDLItem() && !dlItem.isShared() || dlItem.isPersonal()
        val isSalesScript = DLItemTypeMapper.toFileType(dlItem) == FileType.SCRIPT
        val secondaryAction = dlItem.isShareable
        // Scripts can be sent to contacts even when isShareable is false, but the TorveFen
        // permission is always required.
        val canSendToContact = permissionsManager.canUseTorveFen && (DLItemTypeMapper.toFileType(dlItem) == FileType.SCRIPT || secondaryAction)
        mutableUiState.postValue(ShareState.Initial(secondaryAction, primaryAction, canSendToContact, isSalesScript))
        if (canSendToContact) {
            loadRecentContacts()
        }
    }

    private fun loadRecentContacts() {
        viewModelScope.launch {
            val contactUIModels = when (val result = loadLastRecentContacts()) {
                is ExecutionResult.Success -> {
                    val contacts = result.data
                    // An empty contact list maps to ContactsLoading, not to ContactsLoaded with an
                    // empty list.
                    if (contacts.isEmpty())
                        ShareState.ContactsLoading
                    else
                        ShareState.ContactsLoaded(contacts.map { it.toContactUIModel() })
                }
                is ExecutionResult.ApiError -> {
                    ShareState.ContactsLoadError(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    ShareState.ContactsLoadError(result.errorMessage)
                }
            }
            mutableUiState.setValue(contactUIModels)
        }
    }

    private fun logShareEvent(isPrimary: Boolean) {
        viewModelScope.launch {
            withContext(NonCancellable) {
                // isPrimary chooses both the action label and the analytics method. The category
                // is always the public-share category.
                val action = if (isPrimary) InteractionEvent.INTERNAL_SHARE_DL_ITEM.toAction() else InteractionEvent.PUBLIC_SHARE_DL_ITEM.toAction()
                val bundle = bundleOf(
                    InteractionParam.EVENT_LABEL.toAnalyticsParam() to dlItem.toAnalyticsLabel(),
                    InteractionParam.EVENT_CATEGORY.toAnalyticsParam() to InteractionEvent.PUBLIC_SHARE_DL_ITEM.toCategory(),
                    InteractionParam.EVENT_ACTION.toAnalyticsParam() to action,
                    InteractionParam.FOLDER_NAME.toAnalyticsParam() to dlItem.toAnalyticsFolderName(folderName, isSalesScriptCopy = false),
                )
                if (isPrimary) {
                    analytics.logDLItemInternalShare(bundle)
                } else {
                    analytics.logDLItemPublicShare(bundle)
                }
            }
        }
    }

    fun shareExternally() {
        requestShare( false)
    }

    fun openSalesScript() {
        // An item without a script still opens a share intent, with empty text.
        val script = dlItem.salesScript ?: ""
        val intent = IntentFactory.createTextShareIntent(script)
        mutableUiState.setValue(ShareState.PublicShare(intent))
    }

    fun onShareClicked() {
        // Scripts share their text directly without a network request. All other types go through
        // requestShare, which fetches a public URL.
        if (DLItemTypeMapper.toFileType(dlItem) == FileType.SCRIPT) {
            openSalesScript()
        } else {
            shareExternally()
        }
    }

    /**
     * Must run before any other member, because dlItem is lateinit and reading it first throws. A
     * null bundle or a missing or non-TorvoViaItem extra throws UnsupportedOperationException.
     */
    fun initFromBundle(bundle: Bundle?) {
        dlItem = if (bundle != null) {
            // From API 33 the typed getParcelable is used. Older versions use the untyped call
            // with a safe cast, so an extra of the wrong type becomes null and reaches the throw
            // below.
            val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("dl_item_name_extra", TorvoViaItem::class.java)
            } else {
                bundle.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
            }
            if (item == null) {
                throw UnsupportedOperationException("Should pass dl item")
            } else {
                val folderNameTmp = bundle.getString("folder_name_extra")
                // Blank folder names are normalised to null, so analytics treats them the same as
                // a missing extra.
                folderName = if (folderNameTmp.isNullOrBlank()) {
                    null
                } else {
                    folderNameTmp
                }
            }
            item
        } else {
            throw UnsupportedOperationException("Should pass dl item")
        }
        // Runs only after dlItem is assigned, because updateActions reads it.
        updateActions()
    }

    fun logCopySalesScriptContent() {
        viewModelScope.launch {
            withContext(NonCancellable) {
                // Passes isSalesScriptCopy = true so the folder-name parameter is built for a
                // script copy, unlike the flag used by logShareEvent.
                val bundle = bundleOf(
                    InteractionParam.EVENT_LABEL.toAnalyticsParam() to dlItem.toAnalyticsLabel(),
                    InteractionParam.FOLDER_NAME.toAnalyticsParam() to dlItem.toAnalyticsFolderName(folderName, isSalesScriptCopy = true)
                )
                analytics.logDLItemCopySalesScriptContent(bundle)
            }
        }
    }

    fun onOpenItem() {
        // The internal-share event is logged before either branch, even if link generation later
        // fails or emits nothing.
        logShareEvent(true)
        // Personal items take their link from the cached field or from the server. All other items
        // build the link locally from their ids.
        if (dlItem.dlType == DLType.PERSONAL) {
            requestInternalLink()
        } else {
            mutableUiState.setValue(ShareState.InternalLinkCopy(buildInternalShareLink()))
        }
    }

    fun shareInternally() {
        // Requests a public link with isLinkRequest true, so success emits PublicLinkCopy rather
        // than a share intent.
        requestShare(true)
    }
}
