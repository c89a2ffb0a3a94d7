/*
 * Loads a paged contact list and publishes Loading, Success and Error states through one LiveData.
 * loadInitial clears paging and filters, then fetches the first page. search changes only the
 * query and restarts the fetch, cancelling any pending search or page load. loadMore follows the
 * next-page URL kept from the last response. Each successful page is merged into the shared
 * contacts list, which ends with ContactUIModel.empty as a placeholder row while a further page
 * exists.
 */
package contacts2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.toContactUIModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.state.UiState

class ContactsViewModel(private val loadContacts: LoadContacts) : ViewModel() {

    /**
     * Coroutine started by the last query change; it is cancelled on the next change so an older
     * query's pending delay or fetch stops.
     */
    private var searchJob: Job? = null

    private var loadMoreJob: Job? = null

    /**
     * Next-page URL from the last response; null means there are no more pages or the query
     * changed, and either way loadMore does nothing.
     */
    private var nextUrl: String? = null

    private val mutableState = SingleLiveEvent<UiState>()
    val state: LiveData<UiState> = mutableState

    private var loadParams: LoadContactsParams = LoadContactsParams()
    private val contacts: ArrayList<ContactUIModel> = arrayListOf()

    private fun applyParams(loadParams: LoadContactsParams, debounce: Boolean) {
        val params = this.loadParams
        // Identical params are ignored, so calling search("ann") twice starts only one fetch.
        if (params != loadParams) {
            nextUrl = null
            this.loadParams = loadParams
            // Cancelled so a page from the previous query cannot be appended to the new results.
            loadMoreJob?.cancel()
            searchJob?.let {
                if (it.isActive) {
                    it.cancel()
                }
            }
            searchJob = viewModelScope.launch {
                mutableState.postValue(UiState.Loading)
                if (debounce) {
                    // Typing "a", "an", "ann" less than 200 ms apart cancels each job during this
                    // delay, leaving one request for "ann".
                    delay(200)
                }
                when (val result = loadContacts(this@ContactsViewModel.loadParams)) {
                    is ExecutionResult.Success -> {
                        // Cleared only on success, so the old list stays in memory until new
                        // results arrive.
                        contacts.clear()
                        mutableState.postValue(UiState.Success(appendContacts(result.data)))
                    }
                    is ExecutionResult.ApiError -> {
                        mutableState.postValue(UiState.Error(message = result.modifiedResponse))
                    }
                    is ExecutionResult.NetworkError -> {
                        mutableState.postValue(UiState.Error(message = result.errorMessage))
                    }
                }
            }
        }
    }

    private fun appendContacts(
        response: ContactsResponse
    ): List<ContactUIModel> {
        // The placeholder is dropped first so it never ends up between two pages.
        removeLoadMoreItem()
        contacts.addAll(
            response.contacts.map {
                it.toContactUIModel()
            }
        )
        nextUrl = response.nextUrl
        // For 20 contacts and a non-blank nextUrl the list holds 21 entries with the placeholder
        // last; an empty list or a blank URL adds no placeholder.
        if (!contacts.isNullOrEmpty() && !nextUrl.isNullOrBlank()) {
            contacts.add(ContactUIModel.empty)
        }
        // A copy is returned so observers never see later mutations of contacts.
        return contacts.toList()
    }

    private fun removeLoadMoreItem() {
        if (contacts.lastOrNull() == ContactUIModel.empty) {
            contacts.removeAt(contacts.lastIndex)
        }
    }

    private fun reset() {
        nextUrl = null
        contacts.clear()
        loadParams = LoadContactsParams()
    }

    fun loadInitial() {
        reset()
        viewModelScope.launch {
            mutableState.postValue(UiState.Loading)
            when (val result = loadContacts(loadParams)) {
                is ExecutionResult.Success -> {
                    mutableState.postValue(UiState.Success(appendContacts(result.data)))
                }
                is ExecutionResult.ApiError -> {
                    mutableState.postValue(UiState.Error(message = result.modifiedResponse))
                }

                is ExecutionResult.NetworkError -> {
                    mutableState.postValue(UiState.Error(message = result.errorMessage))
                }
            }
        }
    }

    fun loadMore() {
        // The local copy pins the URL for the coroutine even if the field is cleared meanwhile.
        val nextUrl: String? = nextUrl
        // At most one page load runs at a time; calls made while one is active are ignored.
        if (nextUrl != null && loadMoreJob?.isActive != true) {
            loadMoreJob = viewModelScope.launch {
                when (val result = loadContacts(nextUrl)) {
                    is ExecutionResult.Success -> {
                        mutableState.postValue(UiState.Success(appendContacts(result.data)))
                    }
                    else -> {
                        // On any failure the placeholder is removed and paging stops, and the list
                        // loaded so far is re-posted as Success.
                        removeLoadMoreItem()
                        this@ContactsViewModel.nextUrl = null
                        mutableState.postValue(UiState.Success(contacts.toList()))
                    }
                }
            }
        }
    }

    fun search(query: String, debounce: Boolean = true) {
        // Only the query changes; other params carry over.
        applyParams(loadParams.copy(query = query), debounce)
    }
}
