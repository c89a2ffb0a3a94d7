/*
 * Runs the sharing screen for one item, whose data comes from a Bundle in restoreItem and must be
 * loaded before any other public call, since dlItem is lateinit. restoreItem loads the granted and
 * denied user lists in parallel and then the communities, and every result goes to the single
 * accessState LiveData as a CommunitiesState. toggleUserAccess and removeCommunity change the
 * local lists first and then call the server, restoring them when a call fails. shareItem
 * publishes either a link built from baseUrl or an error through shareLink.
 */
package app.torvovia.item

import android.os.Build
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.util.SingleLiveEvent

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetInternalAccessCommunities
import com.evrinex.core.torvovia.intercator.GetInternalAccessUsers
import com.evrinex.core.torvovia.intercator.UpdateCommunityAccess
import com.evrinex.core.torvovia.intercator.UpdateUserAccess
import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.torvovia.model.DLInternalAccess
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem

import app.sharing.state.CommunitiesState
import app.sharing.state.CommunityAccessItem
import app.sharing.state.InternalAccessUser
import app.sharing.state.toInternalAccessUser

import app.mediapicker.BaseViewModel

import app.state.UiState

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TorvoViaItemViewModel(
    private val getInternalAccessUsers: GetInternalAccessUsers,
    private val updateUserAccess: UpdateUserAccess,
    private val generateInternalLink: GenerateInternalLink,
    private val getInternalAccessCommunities: GetInternalAccessCommunities,
    private val updateCommunityAccess: UpdateCommunityAccess,
    private val baseUrl: String
) : BaseViewModel() {

    /**
     * Set only by restoreItem; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dlItem: TorvoViaItem
        private set

    /**
     * Holds only Loaded or Error values; no loading state is ever posted here.
     */
    private val mutableShareLink = MutableLiveData<UiState<String>>()
    val shareLink: LiveData<UiState<String>>
        get() = mutableShareLink

    private val mutableAccessState = MutableLiveData<CommunitiesState>()
    val accessState: LiveData<CommunitiesState>
        get() = mutableAccessState

    /**
     * Both lists are replaced wholesale by loadAccessLists and changed in place by moveUser.
     */
    private var grantedUsers: MutableList<InternalAccessUser> = mutableListOf()
    private var deniedUsers: MutableList<InternalAccessUser> = mutableListOf()
    /**
     * Holds only GrantedAccess entries built by toCommunityItems; the list object is kept and
     * refilled, never replaced.
     */
    private val communityItems = mutableListOf<CommunityAccessItem>()

    /**
     * Posts ItemsLoading first, then the user lists or an error, and finally starts a community
     * reload whatever the outcome.
     */
    private fun loadAccessLists() {
        viewModelScope.launch {
            mutableAccessState.value = CommunitiesState.ItemsLoading
            // Both requests start before either is awaited, so they run concurrently.
            val grantedAsync = async { getInternalAccessUsers(dlItem.id, AccessType.GRANTED, 1) }
            val deniedAsync = async { getInternalAccessUsers(dlItem.id, AccessType.DENIED, 1) }
            val grantedUsersResult = grantedAsync.await()
            val deniedUsersResult = deniedAsync.await()
            // Pairs both lists when both succeeded, otherwise keeps the first failure
            val result = when (val failure = listOf(grantedUsersResult, deniedUsersResult).firstOrNull {
                it !is ExecutionResult.Success
            }) {
                // Null means neither result failed, so both casts hold; if both fail, the granted
                // failure wins because it comes first in the list.
                null -> ExecutionResult.Success(
                    (grantedUsersResult as ExecutionResult.Success<List<DLInternalAccess>>).data to
                        (deniedUsersResult as ExecutionResult.Success<List<DLInternalAccess>>).data
                )
                is ExecutionResult.ApiError -> failure
                is ExecutionResult.NetworkError -> failure
                else -> throw UnsupportedOperationException("unreachable case")
            }

            when (result) {
                is ExecutionResult.Success -> {
                    val (grantedAccessList, deniedAccessList) = result.data
                    grantedUsers = grantedAccessList.map { it.toInternalAccessUser() }.toMutableList()
                    deniedUsers = deniedAccessList.map { it.toInternalAccessUser() }.toMutableList()
                    mutableAccessState.value =
                        CommunitiesState.UsersLoaded(grantedUsers, deniedUsers)
                }
                is ExecutionResult.ApiError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(result.errorMessage)
                }
            }
            // Runs even after an error, and launches its own coroutine, so its CommunitiesLoaded
            // or CommunitiesError later replaces the users state on the shared LiveData.
            reloadCommunities()
        }
    }

    private fun toCommunityItems(list: List<Community>): List<CommunityAccessItem> {
        // Every community fetched from the server is treated as having granted access.
        return list.map { CommunityAccessItem.GrantedAccess(it) }
    }

    /**
     * The CommunityAccessUpdate state is posted synchronously, before the request starts.
     */
    private fun saveCommunityAccess(id: Long, communityIds: List<Long>) {
        mutableAccessState.value = CommunitiesState.CommunityAccessUpdate
        viewModelScope.launch {

            when (val response = updateCommunityAccess(id, communityIds)) {
                is ExecutionResult.Success -> {
                    // On success it republishes the local list, which already contains the
                    // caller's change.
                    mutableAccessState.value = CommunitiesState.CommunitiesLoaded(communityItems.toList())
                }
                is ExecutionResult.ApiError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(response.modifiedResponse)
                    // Reloading from the server restores the entry removed locally, and its result
                    // then replaces the error state.
                    reloadCommunities()
                }
                is ExecutionResult.NetworkError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(response.errorMessage)
                    reloadCommunities()
                }
            }
        }
    }

    private fun buildInternalLink(sharingLink: String): String {
        // Drops the first character and appends the rest to baseUrl; for example "/x1" gives
        // baseUrl + "x1". An empty sharingLink makes substring throw
        // StringIndexOutOfBoundsException.
        return baseUrl + sharingLink.substring(1, sharingLink.length)
    }

    private fun requestShareLink() {

        val internalLink = dlItem.internalSharingLink

        // A stored link is published at once, with no server call.
        if (internalLink != null) {
            mutableShareLink.value = UiState.Loaded(buildInternalLink(internalLink))
            return
        }

        viewModelScope.launch {
            when (val result = generateInternalLink(dlItem.id)) {
                is ExecutionResult.ApiError -> {
                    mutableShareLink.value = UiState.Error(result.modifiedResponse)
                }
                is ExecutionResult.Success -> {
                    // A Success with null data returns from the coroutine and leaves shareLink
                    // unchanged.
                    mutableShareLink.value = UiState.Loaded(buildInternalLink(result.data ?: return@launch))
                }
                is ExecutionResult.NetworkError -> {
                    mutableShareLink.value = UiState.Error(result.errorMessage)
                }
            }
        }
    }

    /**
     * Only toggleUserAccess failures post to this, with the API or network error text.
     */
    val errorMessages = SingleLiveEvent<String>()

    fun reloadCommunities() {
        viewModelScope.launch {
            when (val result = getInternalAccessCommunities(dlItem.id)) {
                is ExecutionResult.Success -> {
                    // The list is filled only on success, so a failed reload keeps the previous
                    // entries.
                    communityItems.clear()
                    communityItems.addAll(toCommunityItems(result.data))
                    // toList publishes a snapshot, so later local removals do not alter an emitted
                    // state.
                    mutableAccessState.value = CommunitiesState.CommunitiesLoaded(communityItems.toList())
                }
                is ExecutionResult.ApiError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    mutableAccessState.value = CommunitiesState.CommunitiesError(result.errorMessage)
                }
            }
        }
    }

    fun shareItem() {
        // PERSONAL items may need a generated link; other types build theirs directly from
        // baseUrl.
        if (dlItem.dlType == DLType.PERSONAL) {
            requestShareLink()
        } else {
            mutableShareLink.value = UiState.Loaded(dlItem.getInternalLink(baseUrl))
        }
    }

    fun restoreItem(bundle: Bundle?) {
        if (bundle != null) {
            // On API 33 and above the typed getParcelable overload is used; older versions use the
            // deprecated untyped call with a safe cast, so a value of the wrong type becomes null.
            val dlItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("dl_item_name_extra", TorvoViaItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("dl_item_name_extra") as? TorvoViaItem
            }
            // A missing bundle or a missing item both throw, so an item is required.
            if (dlItem != null) {
                this.dlItem = dlItem
                loadAccessLists()
            } else
                throw UnsupportedOperationException("Should pass dl item")
        } else
            throw UnsupportedOperationException("Should pass dl item")
    }

    fun toggleUserAccess(user: InternalAccessUser) {
        viewModelScope.launch {
            // Users with no nested user or no id are ignored, and no state changes.
            val userId = user.user?.id ?: return@launch
            val newAccessType = if (user.access == AccessType.GRANTED) AccessType.DENIED else AccessType.GRANTED

            // Moves the user between the local lists before the server call. On ApiError or
            // NetworkError the move is undone and errorMessages fires.
            val movedUser = user.copy(access = newAccessType)
            // moveUser removes by equals, which drops only the first equal entry and does nothing
            // if none matches, yet it still appends the target.
            moveUser(user, movedUser)

            when (val result = updateUserAccess(dlItem.id, userId, newAccessType)) {
                is ExecutionResult.Success -> {
                    // Copies of every user are published, so observers receive new list and
                    // element instances.
                    mutableAccessState.value =
                        CommunitiesState.UsersLoaded(grantedUsers.map { it.copy() }, deniedUsers.map { it.copy() })
                }
                is ExecutionResult.ApiError -> {
                    // The undo appends at the end, so the order can change: if granted is [A, B,
                    // C] and toggling B fails, granted becomes [A, C, B]. No accessState update
                    // follows the undo.
                    moveUser(movedUser, user)
                    errorMessages.value = result.modifiedResponse
                }
                is ExecutionResult.NetworkError -> {
                    moveUser(movedUser, user)
                    errorMessages.value = result.errorMessage
                }
            }
        }
    }

    /** Takes [from] out of the list its access names and adds [to] at the end of the list its access names. */
    private fun moveUser(from: InternalAccessUser, to: InternalAccessUser) {
        (if (from.access == AccessType.GRANTED) grantedUsers else deniedUsers).remove(from)
        (if (to.access == AccessType.GRANTED) grantedUsers else deniedUsers).add(to)
    }

    fun removeCommunity(item: CommunityAccessItem) {
        // Matches by community id rather than by item equality, and an id that is not found does
        // nothing.
        val index = communityItems.indexOfFirst { it.community.id == item.community.id }

        if (index != -1) {
            // The item is removed locally before saving, and a failed save reloads the list.
            communityItems.removeAt(index)
            // The ids sent are the communities left after the removal, the full set that keeps
            // access.
            val communityIds = getCommunityIds().map { it.toLong() }
            saveCommunityAccess(dlItem.id, communityIds)
        }
    }

    fun getCommunityIds(): List<String> {
        // Only GrantedAccess entries count, and entries with a null community or id are skipped.
        return communityItems.filterIsInstance<CommunityAccessItem.GrantedAccess>()
            .mapNotNull {
                it.community?.id?.toString()
            }
    }
}
