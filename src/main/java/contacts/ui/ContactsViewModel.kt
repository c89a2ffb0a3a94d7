/*
 * Keeps a paged contact list and its label and type filter options for a screen, publishing list
 * changes through stateLiveData and filter changes through filterUpdates. The list is loaded in
 * three ways. reloadContacts loads the first page when the filter or query changes,
 * refreshContacts resets everything and loads again, and loadNextPage follows nextUrl. All three
 * rebuild the shared contacts list through appendResponse, which keeps a trailing
 * ContactUIModel.empty placeholder while more pages exist. loadJob tracks the running page load so
 * pages don't overlap with it, and filterJob keeps filter loads from stacking. selectLabels and
 * selectTypes only mark options already present, so loadFilters must have filled them first.
 */
package contacts.ui

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contactfilter.ContactFilter
import app.contactfilter.ContactsState
import app.contactfilter.FilterState
import app.contactfilter.labelToFilter
import app.contactfilter.typeToFilter
import app.contacts.mapping.toContactUIModel
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.analytics.interactor.ContactListAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.ImportContactsRemoteChunked
import com.evrinex.core.torvefen.model.CreateContactBody
import com.evrinex.core.torvefen.interactor.LoadContactFilters
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContactsViewModel(
    private val loadContacts: LoadContacts,
    private val loadFilters: LoadContactFilters,
    private val importContactsRemoteChunked: ImportContactsRemoteChunked,
    private val translationsManager: TranslationsManager,
    private val contactsListAnalytics: ContactListAnalytics
) : ViewModel() {

    /**
     * Next-page URL from the last response; loadNextPage does nothing while it is null, and it is
     * reset whenever the first page is requested again.
     */
    private var nextUrl: String? = null

    /**
     * Holds the load started by reloadContacts or loadNextPage; refreshContacts cancels it, but
     * its own launch is not stored here.
     */
    private var loadJob: Job? = null
    private var filterJob: Job? = null

    private val mutableState = SingleLiveEvent<ContactsState>()
    val stateLiveData: LiveData<ContactsState> = mutableState

    private val mutableFilterUpdates = SingleLiveEvent<FilterState>()
    val filterUpdates: LiveData<FilterState> = mutableFilterUpdates

    /**
     * Current filter and query; reloadContacts compares new params against it to skip identical
     * requests.
     */
    private var params = LoadContactsParams()
    /**
     * Accumulates every fetched page and may end with the ContactUIModel.empty placeholder;
     * observers get copies made with toList.
     */
    private val contacts = arrayListOf<ContactUIModel>()

    private var labelOptions: List<ContactFilter> = emptyList()
    private var typeOptions: List<ContactFilter> = emptyList()
    /**
     * Pseudo-option with id "null", put first in labelOptions; the lazy instance is reused across
     * applyOptions calls, so its isSelected survives until resetState.
     */
    private val noLabelOption by lazy {
        ContactFilter("- ${translationsManager.getTranslatedValue(R.string.label_no_label)} -", "null", false)
    }
    private val noTypeOption by lazy {
        ContactFilter("- ${translationsManager.getTranslatedValue(R.string.label_no_type)} -", "null", false)
    }

    /**
     * Drops the old placeholder, appends the mapped page and adds the placeholder back only if
     * contacts exist and a next URL is set. For example, 20 contacts plus the placeholder and a
     * page of 20 with a next URL give 41 items; a final page with a blank URL gives 60 and no
     * placeholder.
     */
    private fun appendResponse(response: ContactsResponse): List<ContactUIModel> {
        removeTrailingLoadingItem()
        val newContacts = response.contacts.map { it.toContactUIModel() }
        contacts.addAll(newContacts)
        nextUrl = response.nextUrl
        if (contacts.isNotEmpty() && !nextUrl.isNullOrBlank()) {
            contacts.add(ContactUIModel.empty)
        }
        return contacts.toList()
    }

    private fun launchSelectionAnalytics(
        filters: List<ContactFilter>,
        filterOptions: List<ContactFilter>,
        isLabel: Boolean
    ): Job {
        return viewModelScope.launch {
            val eventParams: Bundle = bundleOf(
                InteractionParam.EVENT_LABEL.toAnalyticsParam() to filters.joinToString(",") { it.filterTitle }
            )
            // Marks "select_all" when nothing or everything is chosen; filterOptions includes the
            // pseudo-option, so with three labels all four must be selected.
            if (filters.isEmpty() || filters.size == filterOptions.size) {
                eventParams.putString(InteractionParam.ADD_CONTEXT.toAnalyticsParam(), "select_all")
            }

            contactsListAnalytics.logContactsEvent(
                if (isLabel) InteractionEvent.FILTER_CONTACTS_LABEL else InteractionEvent.FILTER_CONTACTS_TYPE,
                eventParams
            )
        }
    }

    private fun applyOptions(labels: List<ContactLabel>, types: List<ContactType>) {

        // Each option starts selected only if its id is already in params, so reloading filters
        // keeps the current selection.
        labelOptions = labels.map {
            it.labelToFilter(
                params.labels.contains(it.id)
            )
        }.toMutableList().apply {
            add(0, noLabelOption)
        }

        typeOptions = types.map {
            it.typeToFilter(
                params.types.contains(it.id)
            )
        }.toMutableList().apply {
            add(0, noTypeOption)
        }

        mutableFilterUpdates.postValue(
            FilterState.InitialState(
                types = typeOptions,
                labels = labelOptions,
            )
        )
    }

    private fun removeTrailingLoadingItem() {
        // Compared by equality with ContactUIModel.empty, so any item equal to the placeholder is
        // treated as one.
        if (contacts.lastOrNull() == ContactUIModel.empty) {
            contacts.removeAt(contacts.lastIndex)
        }
    }

    /**
     * labelOptions and typeOptions are left as they are; only the pseudo-options' flags are
     * cleared.
     */
    private fun resetState() {
        noLabelOption.isSelected = false
        noTypeOption.isSelected = false
        nextUrl = null
        contacts.clear()
        params = LoadContactsParams()
    }

    // Applies new params and reloads the first page, cancelling a running load
    private fun reloadContacts(newParams: LoadContactsParams, reload: Boolean = false) {
        // Identical params start no request and emit no state.
        if (params != newParams) {
            nextUrl = null
            params = newParams
            // Cancelling the older load keeps its result from being appended after the new first
            // page.
            loadJob?.takeIf { it.isActive }?.cancel()
            loadJob = viewModelScope.launch {
                mutableState.postValue(ContactsState.Refreshing)
                if (reload) {
                    // A newer search with different params cancels this job during the delay, so
                    // quick successive queries reach the network only once.
                    delay(200)
                }
                when (val result = loadContacts(params)) {
                    is ExecutionResult.ApiError -> mutableState.postValue(ContactsState.Error(result.modifiedResponse))
                    is ExecutionResult.Success -> {
                        // Clearing before appending makes the first page replace the list instead
                        // of extending it.
                        contacts.clear()
                        mutableState.postValue(
                            ContactsState.ContactsFetched(
                                contacts = appendResponse(result.data),
                                scrollToTop = true
                            )
                        )
                    }
                    is ExecutionResult.NetworkError -> mutableState.postValue(ContactsState.Error(result.errorMessage))
                }
            }
        }
    }

    /**
     * The import result is not checked; the list is always refreshed afterwards.
     */
    fun importContactsChunked(contactsBody: List<CreateContactBody>) =
        viewModelScope.launch {
            mutableState.postValue(ContactsState.Loading)
            importContactsRemoteChunked(contactsBody)
            refreshContacts()
        }

    fun refreshContacts() {
        // Resets params to defaults before loading, so any active filter or query is dropped.
        loadJob?.cancel()
        resetState()
        viewModelScope.launch {
            mutableState.postValue(ContactsState.Empty)
            when (val result = loadContacts(params)) {
                is ExecutionResult.ApiError -> mutableState.postValue(ContactsState.Error(result.modifiedResponse))
                is ExecutionResult.Success -> mutableState.postValue(
                    when (val list = appendResponse(result.data)) {
                        // The list is empty only when the response had no contacts, since the
                        // placeholder is never added to an empty list.
                        emptyList<ContactUIModel>() -> ContactsState.Idle
                        else -> ContactsState.ContactsFetched(
                            contacts = list,
                            scrollToTop = true
                        )
                    }
                )
                is ExecutionResult.NetworkError -> mutableState.postValue(ContactsState.Error(result.errorMessage))
            }
        }
    }

    fun loadNextPage() {
        // Skips the request while a filter or query load or a previous page is still running.
        if (loadJob?.isActive == true) return
        nextUrl?.let {
            loadJob = viewModelScope.launch {
                when (val result = loadContacts(it)) {
                    is ExecutionResult.Success -> mutableState.postValue(
                        ContactsState.ContactsFetched(
                            contacts = appendResponse(result.data),
                            scrollToTop = false
                        )
                    )
                    else -> {
                        // On failure the placeholder is removed and paging stops until the list is
                        // loaded again; the remaining items are republished without scrolling.
                        removeTrailingLoadingItem()
                        nextUrl = null
                        mutableState.postValue(ContactsState.ContactsFetched(contacts.toList(), false))
                    }
                }
            }
        }
    }

    /**
     * Null ids only affect which options are marked; they are removed before going into params.
     */
    fun selectLabels(selectedLabelsIds: List<String?>) {
        val selectedFilters: MutableList<ContactFilter> = mutableListOf()
        labelOptions.forEach {
            it.isSelected = selectedLabelsIds.contains(it.id)
            if (it.isSelected) {
                selectedFilters.add(it)
            }
        }
        mutableFilterUpdates.postValue(FilterState.LabelsChecked(selectedFilters))
        launchSelectionAnalytics(selectedFilters, labelOptions, true)

        reloadContacts(params.copy(labels = selectedLabelsIds.filterNotNull()))
    }

    /**
     * Same flow as selectLabels, applied to typeOptions and params.types.
     */
    fun selectTypes(selectedTypesIds: List<String?>) {
        val selectedFilters: MutableList<ContactFilter> = mutableListOf()
        typeOptions.forEach {
            it.isSelected = selectedTypesIds.contains(it.id)
            if (it.isSelected) {
                selectedFilters.add(it)
            }
        }
        //Update filters
        mutableFilterUpdates.postValue(FilterState.TypesChecked(selectedFilters))
        launchSelectionAnalytics(selectedFilters, typeOptions, false)

        reloadContacts(params.copy(types = selectedTypesIds.filterNotNull()))
    }

    /**
     * reload defaults to true here, so typed queries wait 200 ms before loading.
     */
    fun search(query: String, reload: Boolean = true) {
        reloadContacts(params.copy(query = query), reload)
    }

    fun retry() {
        // The list is refreshed only when no filter or query is set and the last state was an
        // error; filters are always requested again.
        if (params.isEmpty() && stateLiveData.value is ContactsState.Error) {
            refreshContacts()
        }
        loadFilters()
    }

    fun loadFilters(reload: Boolean = false) {

        val isRunning = filterJob?.isActive == true
        // Passed to the interactor as its first argument; it is true until type options have been
        // applied once.
        val isEmpty = typeOptions.isEmpty()

        if (!isRunning) {
            filterJob = viewModelScope.launch {
                when (val result = loadFilters.invoke(isEmpty, reload)) {
                    is ExecutionResult.Success -> {
                        // Null data and errors both leave the current options unchanged.
                        result.data?.let { applyOptions(it.labels, it.types) }
                    }
                    is ExecutionResult.ApiError -> {}
                    is ExecutionResult.NetworkError -> {}
                }
            }
        }

    }

    /**
     * Returns the live list, whose isSelected flags the select methods change in place.
     */
    fun getLabelOptionsState(): List<ContactFilter> {
        return labelOptions
    }

    fun getTypeOptionsState(): List<ContactFilter> {
        return typeOptions
    }
}
