/*
 * Loads and pages a dashboard widget's list of users, applies filter and sort choices, and
 * prepares ways to contact a chosen user. restoreState must run first: it reads the widget, item,
 * attribute and profile from a Bundle and starts the first load, and whether an attribute is
 * present decides which use case every later load calls. Each response is merged into loadedUsers
 * by mapUsersResponse, which on the first response also requests filter options and publishes the
 * users together with them through filterSelection. The select methods and search change
 * DashboardParams and restart from page 1, while loadNextPage appends the next page of 30. The UI
 * reads results through LiveData and single-shot events returned by the getters.
 */
package app.viewmodel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.toCommunicationMethodUI
import app.dashboard.state.DashboardFilter
import app.dashboard.state.FilterState
import app.dashboard.state.UserSelection
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import app.state.UiState
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import com.evrinex.core.chat.model.Conversation
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.WidgetsAnalytics
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.dashboard.model.CommonDashboardFilter
import com.evrinex.core.dashboard.model.DashboardAttribute
import com.evrinex.core.dashboard.model.DashboardFilterType
import com.evrinex.core.dashboard.model.DashboardParams
import com.evrinex.core.dashboard.model.DashboardUser
import com.evrinex.core.dashboard.model.DashboardUsersResponse
import com.evrinex.core.dashboard.usecase.GetDashboardAttributes
import com.evrinex.core.dashboard.usecase.GetDashboardFilters
import com.evrinex.core.dashboard.usecase.GetDashboardUsers
import com.evrinex.core.dashboard.usecase.GetDashboardUsersByAttribute
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.CommunicationMethodUI
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DashboardWidgetViewModel(
    private val getDashboardAttributes: GetDashboardAttributes,
    private val getDashboardUsers: GetDashboardUsers,
    private val getDashboardUsersByAttribute: GetDashboardUsersByAttribute,
    private val getOrCreateConversation: GetOrCreateConversation,
    private val currentProfileManager: CurrentProfileManager,
    private val widgetsAnalytics: WidgetsAnalytics,
    private val getDashboardFilters: GetDashboardFilters,
    private val translationsManager: TranslationsManager,
) :
    BaseViewModel() {

    /**
     * Holds only the outcome of loadOverview; the user list is published through resultState
     * instead.
     */
    private val loadingState = MutableLiveData<UiState<List<DashboardAttribute>>>()
    /**
     * Items are UserSelection.User rows plus an optional trailing UserSelection.NoUserSelected
     * marker, typed as Any for the UI.
     */
    private val resultState = MutableLiveData<LoadableState<List<Any>>>()
    /**
     * Emitted only when loadContactMethods finds at least one usable method; otherwise a
     * conversation is requested instead.
     */
    private val contactMethods = SingleLiveEvent<List<CommunicationMethodUI>>()
    private val conversationResult = SingleLiveEvent<LoadableState<Conversation>>()

    /**
     * The 1-based page to request; loadNextPage increments it before loading and rolls it back if
     * that page did not arrive.
     */
    private var page = 1
    /**
     * Rows gathered across pages, shared by the load, reload, search and filter code; it is copied
     * with toMutableList before publishing so later edits don't reach observers.
     */
    private val loadedUsers = mutableListOf<UserSelection>()
    /**
     * Set by mapUsersResponse when a page returns fewer than 30 users; while true, loadNextPage
     * does nothing.
     */
    private var lastPage = false
    private var refreshJob: Job? = null
    private var pageJob: Job? = null
    /**
     * Advances only inside mapUsersResponse, that is only on a successful response, which lets
     * loadNextPage tell whether its requested page loaded.
     */
    private var loadedPage = 0

    private var widget: Widget.DashboardWidget? = null
    private var dashboardItem: DashboardItem? = null
    private var attribute: DashboardAttribute? = null
    private var profile: Profile? = null

    private var orderFilters: List<DashboardFilter> = emptyList()
    private var enrollerFilters: List<DashboardFilter> = emptyList()
    private var enrollerLevelFilters: List<DashboardFilter> = emptyList()
    private var userLevelFilters: List<DashboardFilter> = emptyList()
    /**
     * Set to true by the first loadFilters and never set back to false in this class, so
     * mapUsersResponse requests filters at most once.
     */
    private var filtersLoading: Boolean = false
    private val filterSelection = MutableLiveData<FilterState>()
    private val filterChanges = filterSelection as LiveData<FilterState>
    /**
     * The id is computed on first read and then kept, so widget must already be set by
     * restoreState when the first load runs, or the id stays 0.
     */
    private val widgetIdLazy = lazy { widget?.id ?: 0L }
    private val getWidgetId: Long get() = widgetIdLazy.value
    /**
     * Current query parameters; reload compares a new copy with this one and only reloads when
     * they differ.
     */
    private var params = DashboardParams()

    private fun getProfileId() = profile?.id

    /**
     * Loads the current page for dashboardItem. If the profile or item id is null the coroutine
     * returns after any Loading has been emitted, leaving resultState unchanged from then on.
     */
    private fun loadUsers(showLoading: Boolean = true) = viewModelScope.launch {
        if (showLoading) resultState.value = LoadableState.Loading
        val newState = when (val result = getDashboardUsers(
            getWidgetId,
            getProfileId() ?: return@launch,
            dashboardItem?.id ?: return@launch,
            params,
            30,
            page
        )) {
            is ExecutionResult.Success -> mapUsersResponse(result.data)
            is ExecutionResult.ApiError -> LoadableState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> LoadableState.Error(result.errorMessage)
        }
        resultState.value = newState
    }

    /**
     * Same flow as loadUsers, but keyed by the attribute id; restoreState, reload, loadNextPage
     * and search call this whenever attribute is non-null.
     */
    private fun loadUsersByAttribute(showLoading: Boolean = true) = viewModelScope.launch {
        if (showLoading) resultState.value = LoadableState.Loading
        val newState = when (val result = getDashboardUsersByAttribute(
            getWidgetId,
            getProfileId() ?: return@launch,
            attribute?.id ?: return@launch,
            params,
            30,
            page
        )) {
            is ExecutionResult.Success -> mapUsersResponse(result.data)
            is ExecutionResult.ApiError -> LoadableState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> LoadableState.Error(result.errorMessage)
        }
        resultState.value = newState
    }

    /**
     * Fetches filter options for the item or attribute and publishes them together with the users
     * already loaded via updateFilters.
     */
    private fun loadFilters(attributeId: String, filtered: Boolean, itemType: List<DashboardFilterType>) =
        viewModelScope.launch {
            filtersLoading = true
            val filters = getDashboardFilters(
                filtered,
                attributeId,
                getProfileId() ?: return@launch,
                itemType
            )

            // Filter groups are looked up by these lowercased keys; a missing key yields null,
            // which toFilterItems turns into an empty list.
            val enrollerHierarchyId: String = "ENROLLER_NAME".lowercase(Locale.ROOT)
            val enrollerHierarchyLevelId: String = "ENROLLER_HIGHEST_LEVEL".lowercase(Locale.ROOT)
            val userHierarchyLevelId: String = "USER_HIGHEST_LEVEL".lowercase(Locale.ROOT)

            val enrollerNames = filters[enrollerHierarchyId]
            val enrollerStatuses = filters[enrollerHierarchyLevelId]
            val userRankings = filters[userHierarchyLevelId]
            updateFilters(enrollerNames, enrollerStatuses, userRankings)
        }

    private fun updateFilters(
        enrollerNames: List<CommonDashboardFilter>?,
        enrollerStatuses: List<CommonDashboardFilter>?,
        userRankings: List<CommonDashboardFilter>?,
    ) {
        // Rebuilding every list here also resets isSelected on all options, so the UI starts from
        // the default sort with nothing else checked.
        orderFilters = createOrderFilters()
        enrollerFilters = enrollerNames.toFilterItems()
        enrollerLevelFilters = enrollerStatuses.toFilterItems()
        userLevelFilters = userRankings.toFilterItems()
        // The initial filter state carries a copy of loadedUsers, because mapUsersResponse
        // returned Loading instead of the list when it started this request.
        filterSelection.value = FilterState.InitialState(
            orderFilters,
            enrollerFilters,
            enrollerLevelFilters,
            userLevelFilters,
            loadedUsers.toMutableList()
        )
    }

    /**
     * Converts server filter entries into unselected options; a null title becomes an empty
     * string, and a null list becomes an empty list.
     */
    private fun List<CommonDashboardFilter>?.toFilterItems(): List<DashboardFilter> {
        return this?.map {
            DashboardFilter(
                filterTitle = it.title ?: "",
                id = it.id,
                isSelected = false
            )
        } ?: emptyList()
    }

    private fun createOrderFilters(): List<DashboardFilter> {
        val contact = translationsManager.getTranslationValueByKey(R.string.label_contacts)
        val lastView = translationsManager.getTranslationValueByKey(R.string.label_dashboard_widget_last_view)
        val aToZFilter = translationsManager.getTranslationValueByKey(R.string.label_a_to_z)
        val zToAFilter = translationsManager.getTranslationValueByKey(R.string.label_z_to_a)
        val newestToOldest = translationsManager.getTranslationValueByKey(R.string.label_newest_to_oldest)
        val oldestToNewest = translationsManager.getTranslationValueByKey(R.string.label_oldest_to_newest)

        // The id of each option is the raw sort parameter passed on through selectOrder; only the
        // first-name ascending option starts selected.
        return listOf(
            DashboardFilter(contact, aToZFilter, "order[first_name]=ASC", isSelected = true),
            DashboardFilter(contact, zToAFilter, "order[first_name]=DESC", isSelected = false),
            DashboardFilter(lastView, newestToOldest, "order[last_view]=DESC", isSelected = false),
            DashboardFilter(lastView, oldestToNewest, "order[last_view]=ASC", isSelected = false),
        )
    }

    /**
     * Ignored when newParams equals params, so choosing the same selection again does not refetch.
     * Otherwise the list restarts at page 1 and any pending refresh job is cancelled first.
     */
    private fun reload(newParams: DashboardParams, loading: Boolean = false) {
        if (params != newParams) {
            page = 1
            loadedUsers.clear()
            params = newParams
            with(refreshJob) {
                if (this?.isActive == true) cancel()
            }
            // Emits Loading at once, then starts the load without a spinner of its own, since the
            // default showLoading would only emit Loading again.
            refreshJob = viewModelScope.launch {
                resultState.value = LoadableState.Loading
                // Optionally give the UI a short pause before reloading
                if (loading) delay(200)
                if (attribute != null) loadUsersByAttribute() else loadUsers()
            }
        }
    }

    /**
     * Example: after page 1 loaded, page becomes 2; if that request fails, loadedPage stays 1
     * while page still equals 2, so page goes back to 1 and the next call requests 2 again.
     */
    fun loadNextPage() {
        if (lastPage || pageJob?.isActive == true) return
        page++
        val requestedPage = page
        pageJob = viewModelScope.launch {
            (if (attribute != null) loadUsersByAttribute(false) else loadUsers(false)).join()
            // A page that did not load is requested again on the next call.
            if (loadedPage != requestedPage && page == requestedPage) page--
        }
    }

    /**
     * Example: page 2 returning 30 users removes the old trailing marker, appends 30 rows and,
     * since 30 is not under 30, adds a new marker. Page 2 returning 12 users appends them and
     * marks the last page.
     */
    private fun mapUsersResponse(root: DashboardUsersResponse): LoadableState<List<Any>> {
        val data = root.users
        loadedPage = page
        if (page == 1) {
            loadedUsers.clear()
        } else {
            loadedUsers.removeAll { it is UserSelection.NoUserSelected }
        }

        // Every returned user is wrapped as a selectable row, in server order.
        loadedUsers.addAll(data.map { UserSelection.User(it) })

        lastPage = data.isEmpty() || data.size < 30

        // A trailing item marks that further pages can be loaded
        if (!lastPage) loadedUsers.add(UserSelection.NoUserSelected)

        // Filters are requested only once; their result also carries the user list
        if (!filtersLoading) {
            // An attribute takes priority over the dashboard item as the source of filters, and
            // the second argument tells the use case which of the two it is.
            val attributeId = if (attribute != null) attribute?.id else dashboardItem?.id
            if (attributeId != null) {
                loadFilters(
                    attributeId,
                    attribute != null,
                    DashboardFilterType.entries.filter {
                        // Only filter types whose lowercased enum name appears in the response's
                        // filter list are requested; a null list requests none.
                        root.filters?.contains(it.name.lowercase(Locale.ROOT)) == true
                    }
                )
                // Returning Loading keeps the spinner up until the filters arrive; the users reach
                // the UI through FilterState.InitialState.
                return LoadableState.Loading
            }
        }
        return LoadableState.Loaded(loadedUsers.toMutableList())
    }

    /**
     * Loads the attributes for an overview into loadingState. A null ownerId stops after Loading
     * is set, so the state stays Loading.
     */
    fun loadOverview(id: Long, ownerId: Long?, overviewId: String) =
        viewModelScope.launch {
            loadingState.value = UiState.Loading
            loadingState.value = when (val result = getDashboardAttributes(
                id,
                ownerId ?: return@launch,
                overviewId
            )) {
                is ExecutionResult.Success -> UiState.Loaded(result.data)
                is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage)
            }
        }

    /**
     * Requests a one-to-one conversation whose only member id is the given user's id as text.
     */
    private fun createConversation(userId: Long) = viewModelScope.launch {
        val body = ConversationBody(listOf(userId.toString()))
        val result = getOrCreateConversation.execute(body)
        conversationResult.value = when (result) {
            is ExecutionResult.Success -> LoadableState.Loaded(result.data)
            is ExecutionResult.ApiError -> LoadableState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> LoadableState.Error(result.errorMessage)
        }
    }

    fun getLoadingState(): MutableLiveData<UiState<List<DashboardAttribute>>> = loadingState

    fun getConversationResult() = conversationResult

    fun getEnrollerFilters() = enrollerFilters

    fun getEnrollerLevelFilters() = enrollerLevelFilters

    fun getFilterChanges() = filterChanges

    fun getContactMethods() = contactMethods

    fun getOrderFilters() = orderFilters

    fun getUserLevelFilters() = userLevelFilters

    fun getResultState() = resultState

    /**
     * Example: methods EMAIL and PHONE become EMAIL, CALL, PHONE, since the copy is inserted at
     * the phone's position; with a conversation URL, INTERNAL_CHAT is added in front of all of
     * them.
     */
    fun loadContactMethods(dashboardUser: DashboardUser) {
        val result = mutableListOf<CommunicationMethodUI>()
        dashboardUser.contactCard?.communicationMethods?.forEach {
            // Methods for which toCommunicationMethodUI returns null are left out.
            it.toCommunicationMethodUI()?.let { method ->
                result.add(
                    method
                )
            }
        }
        // With no usable method the user is sent straight to a conversation, and contactMethods is
        // not emitted.
        if (result.isEmpty()) {
            createConversation(dashboardUser.userId)
            return
        }

        // A phone number also gets a separate call option
        result.indexOfFirst { it.type == CommunicationMethodType.PHONE }
            .takeIf { it != -1 }
            ?.let { position ->
                result.add(position, result[position].copy(type = CommunicationMethodType.CALL))
            }

        // INTERNAL_CHAT is added only after the empty check, so a chat link alone does not count
        // as a contact method.
        if (dashboardUser.conversationUrl?.isNotBlank() == true) {
            result.add(
                0,
                CommunicationMethodUI(
                    type = CommunicationMethodType.INTERNAL_CHAT,
                    dashboardUser.userId.toString()
                )
            )
        }
        contactMethods.value = result
    }

    /**
     * Builds labels as title followed by id in parentheses; a null item gives the text null in
     * both places.
     */
    fun logDashboardFilter(attribute: DashboardAttribute, item: DashboardItem?) =
        viewModelScope.launch {
            val itemTitle = "${item?.title} (${item?.id})"
            val addContext = "${attribute.title} (${attribute.id})"
            val params: Bundle = bundleOf(
                InteractionParam.ADD_CONTEXT.toAnalyticsParam() to addContext,
                InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle
            )
            widgetsAnalytics.logFilterDashboard(params)
        }

    /**
     * Nothing is logged when no attribute is given.
     */
    fun logContactDashboard(method: CommunicationMethodType, attribute: DashboardAttribute?) =
        viewModelScope.launch {
            attribute ?: return@launch
            val itemTitle = "${attribute.title} (${attribute.id})"
            val params: Bundle = bundleOf(
                InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle,
                InteractionParam.TRANSPORT_TYPE.toAnalyticsParam() to method.value
            )
            widgetsAnalytics.logContactDashboard(params)
        }

    // The typed getParcelable overload is only available from API 33
    @Suppress("DEPRECATION")
    fun restoreState(state: Bundle?) {
        // Each value is read only when present under its key, so a missing entry keeps the value
        // already stored in the field.
        state?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("widget_extra", Widget.DashboardWidget::class.java)
            } else {
                it.getParcelable<Parcelable>("widget_extra") as? Widget.DashboardWidget
            }
        }?.let {
            widget = it
        }
        state?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("dashboard_item_extra", DashboardItem::class.java)
            } else {
                it.getParcelable<Parcelable>("dashboard_item_extra") as? DashboardItem
            }
        }?.let {
            dashboardItem = it
        }
        state?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("attribute_extra", DashboardAttribute::class.java)
            } else {
                it.getParcelable<Parcelable>("attribute_extra") as? DashboardAttribute
            }
        }?.let {
            attribute = it
        }
        // Unlike the other fields, profile is always reassigned and falls back to the current user
        // when the Bundle has none.
        profile =
            state?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("profile_extra", Profile::class.java)
                } else {
                    it.getParcelable<Parcelable>("profile_extra") as? Profile
                }
            } ?: currentProfileManager.getCurrentUser()

        // The first page is loaded immediately after restoring, so the Bundle values decide which
        // use case is called.
        when {
            attribute != null -> loadUsersByAttribute()
            else -> loadUsers()
        }
    }

    /**
     * Marks options in place on the shared filter objects, so lists returned by the getters show
     * the new selection.
     */
    fun selectEnrollers(selectedIds: List<String>) {
        val selected = mutableListOf<DashboardFilter>()
        enrollerFilters.forEach {
            it.isSelected = selectedIds.contains(it.id)
            if (it.isSelected) selected.add(it)
        }
        // postValue delivers the checked state on the main thread later, so observers can get it
        // after reload has already emitted Loading.
        filterSelection.postValue(FilterState.EnrollerNameChecked(selected))
        reload(params.copy(enrollerNames = selectedIds))
    }

    fun selectEnrollerLevels(selectedIds: List<String>) {
        val selected = mutableListOf<DashboardFilter>()
        enrollerLevelFilters.forEach {
            it.isSelected = selectedIds.contains(it.id)
            if (it.isSelected) selected.add(it)
        }
        filterSelection.postValue(FilterState.EnrollerStatusChecked(selected))
        reload(params.copy(enrollerStatuses = selectedIds))
    }

    /**
     * Only one sort option can be selected; an unknown id leaves all of them unselected but is
     * still sent as the sort order.
     */
    fun selectOrder(selectedId: String) {
        val selected = mutableListOf<DashboardFilter>()
        orderFilters.forEach {
            it.isSelected = it.id == selectedId
            if (it.isSelected) selected.add(it)
        }
        filterSelection.postValue(FilterState.SortOptionsChecked(selected))
        reload(params.copy(sortOrder = selectedId))
    }

    fun selectUserLevels(selectedIds: List<String>) {
        val selected = mutableListOf<DashboardFilter>()
        userLevelFilters.forEach {
            it.isSelected = selectedIds.contains(it.id)
            if (it.isSelected) selected.add(it)
        }
        filterSelection.postValue(FilterState.UserStatusChecked(selected))
        reload(params.copy(userStatuses = selectedIds))
    }

    /**
     * Unlike reload, this refetches even when the query has not changed, and it does not cancel
     * any load still running.
     */
    fun search(searchQuery: String, loading: Boolean = true) {
        params = params.copy(searchQuery = searchQuery)
        page = 1
        loadedUsers.clear()
        if (attribute != null) loadUsersByAttribute(loading) else loadUsers(loading)
    }
}
