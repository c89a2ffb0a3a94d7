/*
 * Holds one viewed profile for a screen. It loads the profile by id, caches it in `profile`, and
 * reports each step through LiveData as `UiState` Loading, Loaded or Error. Favorites,
 * communication methods, avatar args and conversation creation all read that cached copy, so they
 * do nothing until a load succeeds. Each request runs in `viewModelScope` and maps
 * `ExecutionResult` cases onto `UiState`. The setters near the end patch the cached profile
 * locally without a request or any LiveData update.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toCommunicationMethodUI
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.CreateContactLink
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.interactor.MarkUser
import com.evrinex.core.user.interactor.UnmarkUser
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.core.profile.model.AvatarArgs
import kotlinx.coroutines.launch

class UserProfileViewModel(
    private val profileInteractors: ProfileInteractors,
    private val getOrCreateConversation: GetOrCreateConversation,
    private val currentProfileManager: CurrentProfileManager,
    private val userDataManager: UserDataManager,
    private val translationsManager: TranslationsManager,
    private val createContactLink: CreateContactLink,
    private val markUser: MarkUser,
    private val unmarkUser: UnmarkUser,
) : BaseViewModel() {

    /**
     * Id from the latest `loadProfile` call, used by `createContact`; stays 0 until the first
     * load.
     */
    private var profileId: Long = 0

    var profile: Profile? = null
        private set

    /**
     * Resolved once on first access: the current profile manager's user first, then the user data
     * manager's; later changes to either are not seen.
     */
    private val currentUserId by lazy { resolveCurrentUserId() }

    private fun resolveCurrentUserId(): Long? =
        currentProfileManager.getCurrentUser()?.id ?: userDataManager.currentUser?.id

    /**
     * Read on every access, so each profile request uses the locale current at that moment.
     */
    private val currentLocale: String get() = translationsManager.getLocale()

    /**
     * Kept private so the screen can only observe it, through `profileStateLive`.
     */
    private val profileState = SingleLiveEvent<UiState<Any?>>()
    val profileStateLive: LiveData<UiState<Any?>> = profileState
    val profileResult = MutableLiveData<UiState<Profile>>()
    val conversationResult = SingleLiveEvent<UiState<Conversation>>()
    val contactState = SingleLiveEvent<UiState<Contact>>()
    val contactUpdatedEvent = SingleLiveEvent<Unit>()
    val editProfileEvent = SingleLiveEvent<Unit>()
    private val pendingResult = SingleLiveEvent<UiState<Any>>()
    val favoriteResult = SingleLiveEvent<UiState<Boolean>>()
    val markResult = SingleLiveEvent<UiState<Boolean>>()

    val avatarArgsSignal = SingleLiveEvent<AvatarArgs>()
    val communicationMethodsSignal = SingleLiveEvent<Unit>()
    val communicationMethodsUi = SingleLiveEvent<MutableList<CommunicationMethodUI>>()

    // Marks the given user as last viewed and reports success.
    private fun markLastViewed(id: Long) = viewModelScope.launch {
        // Only success posts `Loaded(true)`; errors post nothing.
        val result = markUser(id, MarkType.LAST_VIEW)

        if (result is ExecutionResult.Success) {
            markResult.setValue(UiState.Loaded(true))
        }
    }

    private fun setFavorite(wasFavorite: Boolean, id: Long) = viewModelScope.launch {
        // `wasFavorite` picks the request: true unmarks FAVORITE, false marks it.
        val result = if (wasFavorite) {
            unmarkUser(id, MarkType.FAVORITE)
        } else {
            markUser(id, MarkType.FAVORITE)
        }

        val state = when (result) {
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            is ExecutionResult.Success -> {
                // Example: marks [LAST_VIEW], not favorite, gives [LAST_VIEW, FAVORITE] and
                // `Loaded(true)`. The same list goes to the related contact card so both copies
                // agree; with no cached profile, nothing is updated.
                val marks = profile?.markTypes?.toMutableList()
                if (wasFavorite) {
                    marks?.remove(MarkType.FAVORITE)
                } else {
                    marks?.add(MarkType.FAVORITE)
                }

                val currentProfile = profile
                if (currentProfile != null) {
                    profile = currentProfile.copy(
                        relatedContactCard = currentProfile.relatedContactCard?.copy(markTypes = marks),
                        markTypes = marks
                    )
                }
                // Carries the new favorite state, the inverse of `wasFavorite`.
                UiState.Loaded(!wasFavorite)
            }
        }
        favoriteResult.setValue(state)
    }

    fun reloadProfile() = viewModelScope.launch {
        // Reloads the signed-in user's own profile, not `profileId`; does nothing when no current
        // user id resolves.
        currentUserId?.let { loadProfile(it) }
    }

    fun loadProfile(id: Long) {
        // Every profile except the user's own is marked last viewed; with no resolved user id,
        // every load marks.
        if (currentUserId == null || currentUserId != id) {
            markLastViewed(id)
        }

        viewModelScope.launch {
            // Set before the request, so `createContact` targets the latest requested id even
            // while the load is in flight.
            profileId = id
            profileState.setValue(UiState.Loading)
            val res = profileInteractors.getProfileById(id, currentLocale)
            profileState.setValue(
                when (res) {
                    is ExecutionResult.Success -> {
                        // The cache changes only on success; an error leaves any previous profile
                        // in place.
                        profile = res.data
                        UiState.Loaded(res.data)
                    }

                    is ExecutionResult.ApiError -> UiState.Error(res.modifiedResponse)
                    is ExecutionResult.NetworkError -> UiState.Error(res.errorMessage)
                }
            )
        }
    }

    fun loadCommunicationMethods(clear: Boolean) {
        // Clearing resets the signal and skips building the list.
        if (clear) {
            communicationMethodsSignal.clearValue()
            return
        }

        // With no methods to offer, the screen goes straight to a conversation instead of a list.
        if (profile?.getCommunicationMethods().isNullOrEmpty()) {
            createConversation()
        } else {
            buildCommunicationMethods()
        }
    }

    private fun buildCommunicationMethods() {
        val list = profile?.getCommunicationMethods()
            ?.mapNotNull { it.toCommunicationMethodUI() }
            ?.toMutableList()
            ?: mutableListOf()

        // Duplicate phone number as call item
        val phoneIndex = list.indexOfFirst { it.type == CommunicationMethodType.PHONE }

        // Only the first PHONE entry is duplicated. Example: [EMAIL, PHONE] gives index 1, and
        // inserting there yields [EMAIL, CALL, PHONE].
        if (phoneIndex != -1) {
            list.add(phoneIndex, list[phoneIndex].copy(type = CommunicationMethodType.CALL))
        }

        // Insert internal chat as the first item if available
        if (!profile?.conversationUrl.isNullOrBlank()) {
            // Runs after the phone duplication, so the chat item stays first: [INTERNAL_CHAT,
            // EMAIL, CALL, PHONE]. The check uses `conversationUrl`, while the item's data is
            // `hydraId`.
            list.add(
                0, CommunicationMethodUI(
                    type = CommunicationMethodType.INTERNAL_CHAT,
                    data = profile?.hydraId
                )
            )
        }

        communicationMethodsUi.setValue(list)
    }

    /**
     * The own profile's button opens the profile editor; another user's opens the ways to reach
     * them (or the chat directly when there are none).
     */
    fun onMessageButtonClicked(isMe: Boolean) {
        if (isMe) editProfileEvent.setValue(Unit) else loadCommunicationMethods(false)
    }

    fun publishAvatarArgs() {
        // `isMyProfile` compares nullable ids, so it is true when both the current user id and the
        // cached profile are null.
        avatarArgsSignal.setValue(
            AvatarArgs(
                avatarUrl = profile?.avatar,
                fullName = profile?.fullName,
                isMyProfile = currentUserId == profile?.id
            )
        )
    }

    fun createContact() {
        viewModelScope.launch {
            contactState.setValue(UiState.Loading)
            // Uses `profileId`, which is 0 if no profile was loaded yet.
            val res = createContactLink(profileId)
            contactState.setValue(
                when (res) {
                    is ExecutionResult.ApiError -> UiState.Error(res.modifiedResponse)
                    is ExecutionResult.NetworkError -> UiState.Error(res.errorMessage)
                    is ExecutionResult.Success -> UiState.Loaded(res.data)
                }
            )
            // A new link changes the contact other open screens show.
            if (res is ExecutionResult.Success) contactUpdatedEvent.setValue(Unit)
        }
    }

    fun toggleFavorite() {
        // Does nothing until a profile is cached; the request follows the cached favorite state.
        profile?.let { profile -> setFavorite(profile.isFavorite(), profile.id) }
    }

    private fun createConversation() = viewModelScope.launch {
        // Posts nothing when the profile or its `hydraId` is missing.
        profile?.hydraId?.let { hydraId ->
            val body = ConversationBody(participants = listOf(hydraId))

            // Success carries the conversation found or created for this one participant.
            when (val res = getOrCreateConversation.execute(body)) {
                is ExecutionResult.Success -> conversationResult.setValue(UiState.Loaded(res.data))
                is ExecutionResult.ApiError -> conversationResult.setValue(UiState.Error(res.modifiedResponse))
                is ExecutionResult.NetworkError -> conversationResult.setValue(UiState.Error(res.errorMessage))
            }
        }
    }

    fun setAvatarUrl(avatarUrl: String) {
        // Local-only update: no request is made and no LiveData is posted; with no cached profile,
        // it stays null.
        profile = profile?.copy(avatar = avatarUrl)
    }

    fun setContact(contact: Contact?) {
        // A null contact removes the related contact card from the cached profile.
        profile = profile?.copy(relatedContactCard = contact)
    }

    fun setCoverUrl(cover: String) {
        profile = profile?.copy(cover = cover)
    }

    fun setFavoriteMark(addToFavorite: Boolean) {
        // Unlike `setFavorite`, this changes only `markTypes` and leaves the related contact
        // card's marks as they are; `remove` drops only the first FAVORITE entry.
        val marks = profile?.markTypes?.toMutableList()
        if (addToFavorite) {
            marks?.add(MarkType.FAVORITE)
        } else {
            marks?.remove(MarkType.FAVORITE)
        }
        profile = profile?.copy(markTypes = marks)
    }

    fun updateProfile(profile: Profile) {
        // Replaces the cache wholesale, for example with a profile edited on another screen.
        this.profile = profile
    }
}
