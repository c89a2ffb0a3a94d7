package app.contacts3

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.state.UiState

abstract class ContactSearchViewModel<T> : ViewModel() {

    /**
     * The running search, cancelled when a new query is searched
     */
    private var searchJob: Job? = null
    private var pageJob: Job? = null
    private var pendingQuery: String? = null
    private var currentQuery = ""
    private val contacts: MutableList<ContactUIModel> = mutableListOf()
    private val resultsMutable = SingleLiveEvent<UiState>()
    val results: LiveData<UiState> = resultsMutable

    /**
     * Removes [ContactUIModel.empty] if it is the last item
     */
    private fun removeLoadingItem() {
        if (contacts.lastOrNull() == ContactUIModel.empty) {
            contacts.removeAt(contacts.lastIndex)
        }
    }

    /**
     * @return the search results for [query]
     */
    suspend abstract fun fetchResults(query: String): ExecutionResult<T>

    /**
     * @return the next page's results for [query]
     */
    suspend abstract fun fetchNextPage(query: String): ExecutionResult<T>

    /**
     * Maps the [result] to [UiState]
     */
    suspend abstract fun mapResult(result: ExecutionResult.Success<T>): UiState

    /**
     * Appends the [contacts] to the current contacts and adds the necessary loading item to paginate
     *
     * @return new list of contacts
     */
    @JvmName("appendContactsExt")
    protected fun List<ContactUIModel>.appendContacts(query: String?): List<ContactUIModel> = appendContacts(this, query)

    protected fun appendContacts(contacts: List<ContactUIModel>, query: String?): List<ContactUIModel> {
        this.contacts.addAll(contacts)
        pendingQuery = query
        // The trailing loading item is added only when another page exists and the list is
        // non-empty, so empty results never show a lone loading row.
        if (this.contacts.isNotEmpty() && !query.isNullOrBlank()) {
            this.contacts.add(ContactUIModel.empty)
        }
        // A copy, so later appends do not change lists already handed out.
        return this.contacts.toList()
    }

    /**
     * Refreshes the search results, sets the [UiState.Loading] and finally sets the result of the API call to
     * results.
     */
    fun refreshResults() {
        viewModelScope.launch {
            resultsMutable.value = UiState.Loading
            // Snapshot so a later query change does not alter this fetch.
            val query = currentQuery
            val result = fetchResults(query)
            resultsMutable.value = when (result) {
                is ExecutionResult.Success -> {
                    mapResult(result)
                }
                is ExecutionResult.ApiError -> {
                    UiState.Error(message = result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    UiState.Error(message = result.errorMessage)
                }
            }

        }
    }

    /**
     * If a non-blank next page query is pending:
     * - Removes loading item
     * - Calls [fetchNextPage]
     */
    fun loadNextPage() {
        val query = pendingQuery?.takeIf { it.isNotBlank() } ?: return
        removeLoadingItem()
        // Cleared before launching so repeated calls while a page is loading do not request the
        // same page twice; appendContacts sets the next query.
        pendingQuery = null

        pageJob = viewModelScope.launch {
            val result = fetchNextPage(query)
            val state = when (result) {
                is ExecutionResult.Success -> {
                    mapResult(result)
                }
                is ExecutionResult.ApiError -> {
                    // Keeps the contacts already loaded, without the loading item, so the list
                    // stays visible alongside the error.
                    UiState.Error(message = result.modifiedResponse, data = contacts.toList())
                }
                is ExecutionResult.NetworkError -> {
                    UiState.Error(message = result.errorMessage, data = contacts.toList())
                }
            }
            resultsMutable.value = state
        }
    }

    /**
     * If [query] changed, sets [UiState.Loading], delays the search by 200 milliseconds, then calls [fetchResults]
     *
     * The old [searchJob] is cancelled if still active
     *
     * @param withDelay by default debounce search calls, use false to disable the delay
     */
    fun performSearch(query: String, withDelay: Boolean = true) {
        // An unchanged query is ignored; refreshResults re-runs the current one.
        if (currentQuery != query) {
            currentQuery = query
            pendingQuery = null
            contacts.clear()
            // Cancelling the previous search keeps a slower response for an older query from
            // overwriting the results of this one.
            searchJob?.takeIf { it.isActive }?.cancel()
            pageJob?.cancel()
            searchJob = viewModelScope.launch {
                resultsMutable.value = UiState.Loading
                if (withDelay) {
                    // Debounce: when typing "abc" quickly, each keystroke cancels the prior job
                    // during this delay, so only the fetch for "abc" runs.
                    delay(200)
                }
                val result = fetchResults(query = currentQuery)
                val state = when (result) {
                    is ExecutionResult.Success -> {
                        mapResult(result)
                    }
                    is ExecutionResult.ApiError -> {
                        // Empty data because contacts were cleared for the new query.
                        UiState.Error(message = result.modifiedResponse, data = listOf<ContactUIModel>())
                    }
                    is ExecutionResult.NetworkError -> {
                        UiState.Error(message = result.errorMessage, data = listOf<ContactUIModel>())
                    }
                }
                resultsMutable.value = state

            }

        }
    }
}
