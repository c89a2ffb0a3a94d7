/*
 * Drives a contact details screen by reading the contact from the launch bundle, loading its
 * details and "done" activity history, and publishing one flat list of profile rows through state.
 * Each published list is rebuilt by buildContactItems from two sources: contactData for the header
 * and info rows, and the private items list for activity rows. Each method therefore changes one
 * of those two and then posts a new state. Paging follows nextUrl, with an ActivityLoader row at
 * the end of items. Draft activities wait in pendingEvents and are posted one at a time as single
 * events, and a reload of done activities runs once the queue drains. initFromBundle must run
 * first, because nearly every other method reads contactData.
 */
package contact

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ui.model.InfoType
import ui.model.ProfileItem
import ui.model.ProfileItem.ActivityHeader
import ui.model.ProfileItem.ActivityInitialLoading
import ui.model.ProfileItem.ActivityLoader
import ui.model.ProfileItem.ActivityStory
import ui.model.ProfileItem.CommunicationMethods
import ui.model.ProfileItem.ContactTodo
import ui.model.ProfileItem.Divider
import ui.model.ProfileItem.EnrollmentEvent
import ui.model.ProfileItem.LinkProfile
import ui.model.ProfileItem.UserAboutHeader
import ui.model.ProfileItem.UserAboutValue
import ui.model.ProfileItem.UserHeader
import ui.model.ProfileItem.UserInviteLink
import ui.model.ProfileItem.ViewProfile
import ui.model.ScreenState
import ui.model.ScreenState.ErrorState
import ui.model.ScreenState.SuccessState
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.TimelineEventType
import app.contacts.mapping.toContactUIModel
import contactmapping.toEventUI
import app.ext.parseDate
import app.util.SingleLiveEvent
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.torvefen.interactor.AddActivityEvent
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.interactor.LoadContactDetails
import com.evrinex.core.torvefen.interactor.MarkContact
import com.evrinex.core.torvefen.interactor.UnmarkContact
import com.evrinex.core.torvefen.model.ActivitiesResponse
import com.evrinex.core.torvefen.model.ActivityEvent
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.state.UiState
import java.util.LinkedList
import java.util.Locale

/**
 * permissionsManager is not kept as a field; it is read only inside the lazy permission flags
 * below.
 */
class ContactDetailsViewModel(
    private val loadContactDetails: LoadContactDetails,
    private val loadActivityHistory: LoadActivityHistory,
    private val currentProfileManager: CurrentProfileManager,
    private val addActivityEvent: AddActivityEvent,
    private val deleteActivityEvent: DeleteActivityEvent,
    private val baseUrl: String,
    private val contactsListAnalytics: ContactListAnalytics,
    permissionsManager: PermissionsManager,
    private val translationsManager: TranslationsManager,
    private val markContact: MarkContact,
    private val unmarkContact: UnmarkContact,
) : ViewModel() {

    /**
     * Gets both value (inside viewModelScope coroutines on the main dispatcher) and postValue
     * updates, and every emission carries the complete row list rather than a diff.
     */
    private val mutableState = MutableLiveData<ScreenState>()
    val state: LiveData<ScreenState>
        get() = mutableState

    /**
     * Each draft taken from pendingEvents is delivered here once.
     */
    private val mutableEvents = SingleLiveEvent<EventUI>()
    val events: LiveData<EventUI>
        get() = mutableEvents

    private val mutableInviteLink = SingleLiveEvent<InviteLink>()

    val inviteLinkEvents: LiveData<InviteLink>
        get() = mutableInviteLink

    /**
     * Set from contactData.markTypes after each successful details load, so it holds null when the
     * contact has no mark list.
     */
    val mutableFavorites = SingleLiveEvent<List<MarkType>?>()
    /**
     * Receives the outcome of each favorite toggle, either an error message or the updated
     * contact.
     */
    val mutableConfig = SingleLiveEvent<UiState<ContactUIModel>>()

    /**
     * Next page link from the last history response; loadMoreActivities does nothing while it is
     * null.
     */
    private var nextUrl: String? = null
    /**
     * Set when drafts are queued, and consumed by showNextPendingEvent once the queue is empty, so
     * the done-activity reload runs at most once per draft batch.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Kept so loadDraftActivities can skip starting a second load while one is still active.
     */
    private var loadDraftJob: Job? = null
    /**
     * Assigned first in initFromBundle; reading it earlier throws
     * UninitializedPropertyAccessException, which getContactIdOrNull checks for.
     */
    lateinit var contactData: ContactUIModel
        private set

    /**
     * Evaluated on first access and then cached for the life of the view model, as are the locale
     * and all permission flags below.
     */
    private val profileLazy = lazy { currentProfileManager.getCurrentUser() }
    private val localeLazy = lazy { translationsManager.getParsedLocale() }
    /**
     * Starts with the initial-loading placeholder, which stays until a successful history load
     * clears the list.
     */
    private var items = mutableListOf<ProfileItem>(ActivityInitialLoading)
    /**
     * Read from the tail with pollLast, so drafts added in response order are shown last-first.
     */
    private val pendingEvents = LinkedList<EventUI>()
    private val enrollmentEnabled = lazy { permissionsManager.canUseEnrollment }
    private val linkingEnabled = lazy { permissionsManager.canLinkContactsToUser }
    private val otherProfileAllowed = lazy { permissionsManager.canReadOtherProfile() }
    private val evveVexAllowed = lazy { permissionsManager.canReadEvveVexItem() }
    private val chatAllowed = lazy { permissionsManager.canUseCytaTix() }
    /**
     * Both flags start false, so the link and invite rows stay hidden until a successful details
     * load copies in the permission values.
     */
    private var uiConfig = ContactUIConfig(
        enrollmentAvailable = false,
        linkingAvailable = false,
    )

    private val profile: Profile?
        get() = profileLazy.value

    private val locale: Locale
        get() = localeLazy.value

    private val isEnrollmentAvailable: Boolean
        get() = enrollmentEnabled.value

    private val isLinkingAvailable: Boolean
        get() = linkingEnabled.value

    private val isOtherProfileAllowed: Boolean
        get() = otherProfileAllowed.value

    private val isEvveVexAllowed: Boolean
        get() = evveVexAllowed.value

    private val isChatAllowed: Boolean
        get() = chatAllowed.value

    /**
     * postValue returns Unit, so the let result is non-null exactly when an event was taken, and
     * the method returns. Only an empty queue can reach the refresh. With two drafts queued, the
     * first two calls post them, and the third clears pendingRefresh and reloads done activities.
     */
    fun showNextPendingEvent() {
        if (pendingEvents.pollLast()?.let { mutableEvents.postValue(it) } != null) return
        if (pendingRefresh) {
            pendingRefresh = false
            loadDoneActivities()
        }
    }

    /**
     * A null markTypes counts as not favorite, so a mark call is made.
     */
    fun toggleFavorite() {
        val id = contactData.id
        val isFavorite = contactData.markTypes?.contains(MarkType.FAVORITE) == true
        toggleFavorite(isFavorite, id)
    }

    /**
     * Unmarks when FAVORITE is present and marks otherwise. On success it starts a separate
     * details fetch and also flips FAVORITE locally in a copy of markTypes. A null list stays
     * null, and the fetch replaces contactData again when it returns.
     */
    private fun toggleFavorite(favorite: Boolean, contactId: String) = viewModelScope.launch {
        val uiState = when (
            val result = if (favorite) unmarkContact(contactId, MarkType.FAVORITE) else
                markContact(contactId, MarkType.FAVORITE)
        ) {
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> {
                UiState.Error(result.errorMessage)
            }

            is ExecutionResult.Success<*> -> {
                loadContact()
                val currentFavs = contactData.markTypes?.toMutableList()
                if (favorite) {
                    currentFavs?.remove(MarkType.FAVORITE)
                } else {
                    currentFavs?.add(MarkType.FAVORITE)
                }
                contactData = contactData.copy(markTypes = currentFavs)
                UiState.Loaded(contactData)
            }
        }
        mutableConfig.value = uiState
    }

    /**
     * A blank message yields a null id, so nothing is sent. On success the new story goes to the
     * front of items, and replacePosition is its index in the rebuilt list, after all header and
     * info rows.
     */
    fun sendMessage(message: String) {
        val id = contactData.id.takeUnless { message.isBlank() }
        id?.let {
            viewModelScope.launch {
                mutableState.value = when (val result = addActivityEvent(it, message)) {
                    is ExecutionResult.ApiError -> ErrorState(result.modifiedResponse)
                    is ExecutionResult.NetworkError -> {
                        ErrorState(result.errorMessage)
                    }
                    is ExecutionResult.Success<*> -> {
                        val activityInfo = ActivityStory(
                            event = toEventUI(result.data as ActivityEvent, baseUrl, profile?.avatar),
                        )
                        items.add(0, activityInfo)
                        val contactItems = buildContactItems()
                        val replacePosition = contactItems.indexOf(activityInfo)
                        SuccessState(
                            contactItems,
                            replacePosition,
                        )
                    }
                }
            }
        }
    }

    /**
     * Applies a saved chat id only when both keys are present and the saved contact id matches the
     * loaded contact.
     */
    fun restoreChatId(state: Bundle?) {
        state?.let {
            val contactId = it.getString("contact_id_extra")
            if (contactId != null) {
                val chatId = it.getString("chat_id_extra")
                if (chatId != null && contactId == contactData.id) {
                    contactData = contactData.copy(chatId = chatId)
                }
            }
        }
    }

    /**
     * Failed loads map to null and change nothing. Only DL_ITEM and MESSAGE events are kept, and a
     * non-empty result replaces the whole queue before the first draft is shown.
     */
    fun loadDraftActivities() {
        val id = contactData.id
        if (loadDraftJob?.isActive == true) return
        loadDraftJob = viewModelScope.launch {
            val drafts = when (val result = loadActivityHistory(id, "draft")) {
                is ExecutionResult.ApiError -> null
                is ExecutionResult.NetworkError -> null
                is ExecutionResult.Success<*> -> result.data as ActivitiesResponse?
            }
                ?.activities
                ?.map { toEventUI(it, baseUrl, profile?.avatar) }
                ?.filter { eventUI ->
                    eventUI.type == TimelineEventType.DL_ITEM ||
                            eventUI.type == TimelineEventType.MESSAGE
                }

            if (!drafts.isNullOrEmpty()) {
                pendingEvents.clear()
                pendingEvents.addAll(drafts)
                pendingRefresh = true
                showNextPendingEvent()
            }
        }
    }

    /**
     * isLoader makes the activity header show loading. The first post holds the bundle contact
     * plus the initial-loading placeholder, and the network reload follows.
     */
    fun initFromBundle(bundle: Bundle?) {
        contactData = readContactFromBundle(bundle).copy(isLoader = true)
        publishState()
        reloadContactAndActivities(contactData.id)
    }

    private fun publishState() {
        mutableState.postValue(SuccessState(buildContactItems()))
    }

    private fun showErrorMessage(message: String?) {
        mutableState.postValue(ErrorState(message, buildContactItems()))
    }

    /**
     * Both requests start concurrently, and history is awaited first. isLoader is cleared at once
     * so whichever state is published next shows the header as loaded. The editable flag comes
     * from the bundle contact because the mapped Contact does not carry it.
     */
    private fun reloadContactAndActivities(id: String) = viewModelScope.launch {
        val activitiesDeferred = async { loadActivityHistory(id, "done") }
        val contactDeferred = async { loadContactDetails(id) }
        contactData = contactData.copy(isLoader = false)
        val isEditable = contactData.editable
        var errorMessage: String? = null
        when (val historyResult = activitiesDeferred.await()) {
            is ExecutionResult.ApiError -> errorMessage = historyResult.modifiedResponse
            is ExecutionResult.NetworkError -> errorMessage = historyResult.errorMessage
            is ExecutionResult.Success<*> -> {
                // Cleared only on success, so a failed history load keeps the placeholder row.
                items.clear()
                appendActivities(historyResult.data as ActivitiesResponse)
            }
        }
        // A details error overwrites any history error, so the error state shows the later
        // message.
        when (val result = contactDeferred.await()) {
            is ExecutionResult.ApiError -> errorMessage = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorMessage = result.errorMessage
            is ExecutionResult.Success<*> -> {
                uiConfig = uiConfig.copy(
                    enrollmentAvailable = isEnrollmentAvailable,
                    linkingAvailable = isLinkingAvailable,
                )
                contactData = (result.data as Contact).toContactUIModel(isEditable)
                mutableFavorites.value = contactData.markTypes
            }
        }
        // On any error the list is still published with whatever did load, but the invite link
        // event is emitted only when both requests succeeded.
        errorMessage?.let { showErrorMessage(it) } ?: run {
            emitNewInviteLink()
            publishState()
        }
    }

    /**
     * Replaces all activity rows with the first page, which also drops any rows appended by
     * earlier paging.
     */
    private fun loadDoneActivities() {
        val id = contactData.id
        viewModelScope.launch {
            mutableState.value = when (val result = loadActivityHistory(id, "done")) {
                is ExecutionResult.ApiError -> ErrorState(result.modifiedResponse)
                is ExecutionResult.NetworkError -> {
                    ErrorState(result.errorMessage)
                }
                is ExecutionResult.Success<*> -> {
                    items.clear()
                    appendActivities(result.data as ActivitiesResponse)
                    SuccessState(buildContactItems())
                }
            }
        }
    }

    /**
     * The loader row is removed and nextUrl cleared whatever the outcome, so after a failed page
     * further calls do nothing until a first-page load sets nextUrl again.
     */
    fun loadMoreActivities() {
        nextUrl?.let { nextUrl ->
            viewModelScope.launch {
                val result = loadActivityHistory(nextUrl)
                removeLoadMoreItem()
                this@ContactDetailsViewModel.nextUrl = null
                when (result) {
                    is ExecutionResult.ApiError -> showErrorMessage(result.modifiedResponse)
                    is ExecutionResult.NetworkError -> {
                        showErrorMessage(result.errorMessage)
                    }
                    is ExecutionResult.Success<*> -> {
                        appendActivities(result.data as ActivitiesResponse)
                        publishState()
                    }
                }
            }
        }
    }

    /**
     * FROM_DIGITAL_LIBRARY is not logged. CALL is logged with the PHONE value and every other type
     * with its own value.
     */
    fun openContactChannel(method: CommunicationMethodType) {
        if (method == CommunicationMethodType.FROM_DIGITAL_LIBRARY) {
            return
        }
        val transport = when (method) {
            CommunicationMethodType.CALL -> CommunicationMethodType.PHONE.value
            else -> method.value
        }
        viewModelScope.launch {
            contactsListAnalytics.logContactsEvent(
                InteractionEvent.OPEN_CONTACT_CHANNEL,
                bundleOf(InteractionParam.TRANSPORT_TYPE.toAnalyticsParam() to transport),
            )
        }
    }

    /**
     * The delete result is not checked, and the next queued draft, or the pending reload, follows
     * either way.
     */
    fun deleteActivity(id: String?) {
        id?.let {
            viewModelScope.launch {
                deleteActivityEvent(it)
                showNextPendingEvent()
            }
        }
    }

    /**
     * Keeps the current editable flag, since the incoming model may not carry it. It rewrites the
     * creator avatar and names on every story and enrollment row so they match the edited contact.
     */
    fun updateContact(contact: ContactUIModel) {
        contactData = contact.copy(editable = contactData.editable)
        items = items.map { profileItem ->
            when (profileItem) {
                is ActivityStory -> profileItem.copy(event = enrichEvent(profileItem.event))
                is EnrollmentEvent -> profileItem.copy(event = enrichEvent(profileItem.event))
                else -> profileItem
            }
        }.toMutableList()
        publishState()
    }

    /**
     * Only enrollment rows are removed. Clearing the invite link makes buildContactItems treat the
     * contact as unlinked.
     */
    fun refreshAfterContactUpdate() {
        items.removeAll { isEventItem(it) }
        contactData = contactData.copy(inviteLink = null, linkValidUntil = null)
        mutableState.value = SuccessState(buildContactItems())
    }

    /**
     * A null expireAt leaves linkValidUntil null.
     */
    fun onInviteLinkCreated(link: InviteLink) {
        contactData = contactData.copy(
            inviteLink = link,
            linkValidUntil = link.expireAt?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ", false),
        )
        publishState()
    }

    /**
     * Same as onInviteLinkCreated, then reloads done activities so the timeline shows events tied
     * to the new link.
     */
    fun onInviteLinkCreatedAndReload(link: InviteLink) {
        contactData = contactData.copy(
            inviteLink = link,
            linkValidUntil = link.expireAt?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ", false),
        )
        publishState()
        loadDoneActivities()
    }

    /**
     * On success it removes the first story row whose event id equals the given id.
     */
    fun deleteContact(id: String?) {
        id?.let { contactId ->
            viewModelScope.launch {
                mutableState.value = when (val result = deleteActivityEvent(contactId)) {
                    is ExecutionResult.ApiError -> ErrorState(result.modifiedResponse)
                    is ExecutionResult.NetworkError -> {
                        ErrorState(result.errorMessage)
                    }
                    is ExecutionResult.Success<*> -> {
                        removeActivityById(contactId)
                        SuccessState(buildContactItems())
                    }
                }
            }
        }
    }

    /**
     * A full reload reruns both requests and rebuilds activities; otherwise only the contact
     * details are fetched and the existing rows are kept.
     */
    fun loadContact(fullReload: Boolean = false) {
        val id = contactData.id
        if (fullReload) {
            reloadContactAndActivities(id)
        } else {
            fetchContactDetails(id)
        }
    }

    fun getContactIdOrNull(): String? = if (::contactData.isInitialized) contactData.id else null

    /**
     * Keeps the current editable flag. It emits the invite link before the new state is assigned.
     */
    private fun fetchContactDetails(id: String) {
        viewModelScope.launch {
            mutableState.value = when (val result = loadContactDetails(id)) {
                is ExecutionResult.ApiError -> {
                    ErrorState(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    ErrorState(result.errorMessage)
                }
                is ExecutionResult.Success<*> -> {
                    uiConfig = uiConfig.copy(
                        enrollmentAvailable = isEnrollmentAvailable,
                        linkingAvailable = isLinkingAvailable,
                    )
                    contactData = (result.data as Contact).toContactUIModel(contactData.editable)
                    emitNewInviteLink()
                    mutableFavorites.value = contactData.markTypes
                    SuccessState(buildContactItems())
                }
            }
        }
    }

    /**
     * On API 33 and later it uses the typed getParcelable; earlier versions use the untyped call
     * with a safe cast. A missing bundle or contact throws, so the screen must always pass
     * contact_extra.
     */
    private fun readContactFromBundle(bundle: Bundle?): ContactUIModel {
        bundle?.let {
            val contact = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                "contact_extra",
                ContactUIModel::class.java,
            ) else it.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
            if (contact != null) {
                return contact
            }
        }
        throw UnsupportedOperationException("Should pass contact data")
    }

    /**
     * Only a trailing loader row is removed; an empty list or any other last row is left as is.
     */
    private fun removeLoadMoreItem() {
        if (items.lastOrNull() is ActivityLoader) {
            items.removeAt(items.lastIndex)
        }
    }

    /**
     * items.toSet() plus the new rows keeps insertion order and drops rows equal to ones already
     * present. Enrollment events become EnrollmentEvent rows and all others ActivityStory rows.
     * For example, 10 rows with a non-blank nextUrl become 11, with the loader last; an empty
     * result adds no loader.
     */
    private fun appendActivities(response: ActivitiesResponse) {
        items = (items.toSet() + response.activities.map {
            val eventUI = toEventUI(it, baseUrl, profile?.avatar)
            if (eventUI.isEnrollment) EnrollmentEvent(eventUI) else ActivityStory(eventUI)
        })
            .toMutableList()
        nextUrl = response.nextUrl
        if (items.isNotEmpty() && !nextUrl.isNullOrBlank()) {
            items.add(ActivityLoader)
        }
    }

    private fun buildContactItems(): List<ProfileItem> = mutableListOf<ProfileItem>().apply {
        this += UserHeader(contactData)
        this += CommunicationMethods(buildCommunicationMethods())
        when {
            // A related user suppresses LinkProfile even when ViewProfile is not allowed;
            // LinkProfile needs both no invite link and linking enabled.
            contactData.relatedUserId != null -> {
                if (isOtherProfileAllowed) {
                    this += ViewProfile
                }
            }

            contactData.inviteLink == null && uiConfig.linkingAvailable -> {
                this += LinkProfile
            }
        }
        this += Divider
        if (contactData.relatedUserId == null && uiConfig.enrollmentAvailable) {
            this += UserInviteLink(contactData)
        }
        contactData.relatedTodo?.let {
            it.localId = System.currentTimeMillis()
            this += ContactTodo(it)
        }
        this += UserAboutHeader(contactData)
        this += buildContactInfoItems()
        this += Divider
        this += ActivityHeader(contactData.isLoader)
        this += items
    }

    /**
     * Blank values drop their row. The language key uses the lowercased tag, and a missing
     * translation still adds a row with empty text. The last row has no divider.
     */
    private fun buildContactInfoItems(): List<ProfileItem> {
        val birthday =
            contactData.getDisplayBirthday(locale)?.ifBlank { null }?.let {
                UserAboutValue(InfoType.BIRTHDAY, it)
            }
        val address =
            contactData.address?.ifBlank { null }?.let {
                UserAboutValue(InfoType.ADDRESS, it)
            }
        val language =
            contactData.languageTag?.lowercase()?.ifBlank {
                null
            }?.let {
                val translation = translationsManager.getTranslatedValueByKey(
                    "language.title.$it",
                ) ?: ""
                return@let UserAboutValue(InfoType.LANGUAGE, translation)
            }
        val about = listOfNotNull(birthday, address, language)
        about.lastOrNull()?.hasDivider = false
        return about
    }

    /**
     * Example: with both permissions and methods [EMAIL, PHONE], the result is
     * [FROM_DIGITAL_LIBRARY, INNER_CHAT, EMAIL, CALL, PHONE]. The inner chat entry needs a chat id
     * or a phone method.
     */
    private fun buildCommunicationMethods(): List<CommunicationMethodUI> {
        val list = mutableListOf<CommunicationMethodUI>()
        if (isEvveVexAllowed) {
            list += CommunicationMethodUI(CommunicationMethodType.FROM_DIGITAL_LIBRARY)
        }
        val hasPhoneNumber =
            contactData.communicationMethods?.any { it.type == CommunicationMethodType.PHONE } ?: false
        if ((contactData.chatId != null || hasPhoneNumber) && isChatAllowed) {
            list += CommunicationMethodUI(
                type = CommunicationMethodType.INNER_CHAT,
                isValid = contactData.hasValidNumber,
            )
        }
        contactData.communicationMethods?.let(list::addAll)
        // The first phone entry also gets a call entry placed right before it.
        list.indexOfFirst { it.type == CommunicationMethodType.PHONE }.takeIf {
            it != -1
        }?.let { phonePosition ->
            list.add(phonePosition, list[phonePosition].copy(type = CommunicationMethodType.CALL))
        }
        return list
    }

    /**
     * Only enrollment rows count, so refreshAfterContactUpdate leaves story rows in place.
     */
    private fun isEventItem(item: ProfileItem): Boolean = item is EnrollmentEvent

    private fun enrichEvent(ui: EventUI): EventUI = ui.copy(
        creatorImage = contactData.avatar,
        creatorFirstName = contactData.firstName,
        creatorLastName = contactData.lastName,
    )

    /**
     * Only a link with status "new" is emitted; other links stay on contactData silently.
     */
    private fun emitNewInviteLink() {
        val link = contactData.inviteLink?.takeIf {
            it.status == "new"
        }
        if (link != null) {
            mutableInviteLink.postValue(link)
        }
    }

    /**
     * Removes at most one row: the first story row with that event id.
     */
    private fun removeActivityById(id: String) {
        val index = items.indexOfFirst { it is ActivityStory && it.event.id == id }
        if (index != -1) {
            items.removeAt(index)
        }
    }

    /**
     * Holds the permission values captured at the last successful details load, which
     * buildContactItems reads to show the link and invite rows.
     */
    private data class ContactUIConfig(
        val enrollmentAvailable: Boolean,
        val linkingAvailable: Boolean,
    )
}
