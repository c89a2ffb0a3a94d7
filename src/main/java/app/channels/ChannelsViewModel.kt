/*
 * Keeps a paged list of channels and a list of companies that filter it, and publishes both as
 * LiveData events. loadInitialData loads the first channel page and the companies at the same
 * time. onCompaniesSelected marks the chosen companies and reloads channels when the selection has
 * changed. loadNextPage follows the stored next-page URL and appends its rows. All three paths
 * share the items list and nextUrl, which addChannels updates, and the refresh and next-page jobs
 * are tracked so that a new selection cancels both.
 */
package app.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import channels.ui.item.ChannelListItem
import channels.ui.item.toChannelListItem
import com.evrinex.core.channels.GetChannelCompanies
import com.evrinex.core.channels.GetChannels
import com.evrinex.core.channels.model.ChannelsResponse
import com.evrinex.core.common.usecase.ExecutionResult.ApiError
import com.evrinex.core.common.usecase.ExecutionResult.NetworkError
import com.evrinex.core.common.usecase.ExecutionResult.Success
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelCompany
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelsFilterState
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelsState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Milliseconds a debounced refresh waits after publishing Refreshing and before requesting
 * channels.
 */
private const val DEBOUNCE_FILTER_DELAY = 200L

class ChannelsViewModel(
    private val getChannelCompanies: GetChannelCompanies,
    private val getChannels: GetChannels
) : BaseViewModel() {

    private val mutableChannelsLiveData = SingleLiveEvent<ChannelsState>()
    val channelsLiveData: LiveData<ChannelsState> = mutableChannelsLiveData

    private val mutableCompaniesLiveData = SingleLiveEvent<ChannelsFilterState>()
    val companiesLiveData: LiveData<ChannelsFilterState> = mutableCompaniesLiveData

    var companies: List<ChannelCompany> = listOf()
        private set
    /**
     * Rows gathered across all loaded pages, sometimes ending in one LoaderItem; observers only
     * receive copies of it.
     */
    private val items = mutableListOf<ChannelListItem>()
    /**
     * Company ids the current list was loaded for. It starts empty, so selecting no companies
     * before any other selection does not reload.
     */
    private val selectedCompanyIds = mutableListOf<String>()

    /**
     * Next-page URL. Null means there is no further page or a page request is already running,
     * because loadNextPage clears it before fetching.
     */
    private var nextUrl: String? = null
    private var refreshJob: Job? = null
    private var loadNextJob: Job? = null

    private fun mapCompanies(items: List<Company>): List<ChannelCompany> =
        items.map {
            ChannelCompany(
                it.title.orEmpty(),
                it.id.orEmpty(),
                false
            )
        }

    private fun removeLoadingItem() {
        // The loader can only be the last row, so removing it before appending keeps at most one
        // loader, at the end.
        if (items.lastOrNull() is ChannelListItem.LoaderItem) items.removeAt(items.lastIndex)
    }

    private fun addChannels(response: ChannelsResponse): List<ChannelListItem> {
        removeLoadingItem()
        items.addAll(response.channels.map { it.toChannelListItem() })
        nextUrl = response.nextUrl
        // A trailing loader item marks that another page can be loaded.
        if (items.isNotEmpty() && !nextUrl.isNullOrBlank()) items.add(ChannelListItem.LoaderItem)
        return items.toList()
    }

    fun onCompaniesSelected(selectedCompanyIds: List<String>) {
        val selectedCompanies = mutableListOf<ChannelCompany>()
        companies.forEach {
            // Sets isSelected on the shared company objects. For example, with companies a, b and
            // c and ids [b], only b ends up selected and Selected([b]) is published.
            it.isSelected = selectedCompanyIds.contains(it.id)
            if (it.isSelected) selectedCompanies.add(it)
        }
        mutableCompaniesLiveData.value = ChannelsFilterState.Selected(selectedCompanies)
        refreshChannels(selectedCompanyIds)
    }

    private suspend fun fetchCompanies() {
        when (val result = getChannelCompanies()) {
            is Success -> result.data?.let {
                companies = mapCompanies(it)
                mutableCompaniesLiveData.value = ChannelsFilterState.Available(companies)
            }
            is ApiError -> {}
            is NetworkError -> {}
        }
    }

    private suspend fun fetchChannels() {
        // A successful response with no rows at all becomes Empty. Errors carry a copy of the
        // current rows so the screen can keep showing them.
        mutableChannelsLiveData.value = when (val result = getChannels()) {
            is Success ->
                with(addChannels(result.data)) {
                    if (isEmpty()) ChannelsState.Empty
                    else ChannelsState.Loaded(this, true)
                }
            is ApiError -> ChannelsState.Error(result.modifiedResponse, items.toList())
            is NetworkError -> ChannelsState.Error(result.errorMessage, items.toList())
        }
    }

    private fun refreshChannels(ids: List<String>, debounce: Boolean = false) {
        // Lists compare by content and order, so [a, b] followed by [b, a] still reloads.
        if (ids != selectedCompanyIds) {
            selectedCompanyIds.clear()
            selectedCompanyIds.addAll(ids)
            nextUrl = null
            // Cancelling the previous refresh and any next-page load keeps their late results from
            // overwriting the list for the new selection.
            refreshJob?.cancel()
            loadNextJob?.cancel()
            refreshJob = viewModelScope.launch {
                mutableChannelsLiveData.value = ChannelsState.Refreshing
                if (debounce) delay(DEBOUNCE_FILTER_DELAY)
                mutableChannelsLiveData.value = when (val result = getChannels(selectedCompanyIds)) {
                    is Success -> {
                        // Rows are cleared only on success, so a failed refresh reports an Error
                        // that still holds the previous selection's rows.
                        items.clear()
                        ChannelsState.Loaded(addChannels(result.data), true)
                    }
                    is ApiError -> ChannelsState.Error(result.modifiedResponse, items.toList())
                    is NetworkError -> ChannelsState.Error(result.errorMessage, items.toList())
                }
            }
        }
    }

    fun loadNextPage() {
        val url = nextUrl ?: return
        // Stops a second page request while one is still running.
        if (loadNextJob?.isActive == true) return
        loadNextJob = viewModelScope.launch {
            removeLoadingItem()
            // After a failed page request nextUrl stays null, so later calls return early until a
            // refresh stores a new URL.
            nextUrl = null
            mutableChannelsLiveData.value = when (val result = getChannels(url)) {
                is Success -> ChannelsState.Loaded(addChannels(result.data), false)
                is ApiError -> ChannelsState.Error(result.modifiedResponse, items.toList())
                is NetworkError -> ChannelsState.Error(result.errorMessage, items.toList())
            }
        }
    }

    fun loadInitialData() {
        viewModelScope.launch {
            mutableChannelsLiveData.value = ChannelsState.Loading
            listOf(
                launch { fetchChannels() }.also { refreshJob = it },
                async { fetchCompanies() }
            ).joinAll()
        }
    }

}
