/*
 * Holds a paged, filterable list of learning programs for one channel and publishes list and
 * filter states to observers. Choosing a channel or changing filter params starts a first-page
 * load that clears the accumulated rows. loadNextPage follows the URL from the last response and
 * appends to the same rows. The shared `programs` list and `nextUrl` are written only through
 * appendPrograms, which also keeps a trailing placeholder row while another page exists. Filter
 * reloads use the channelId last set by selectChannel.
 */
package drabevex.list.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.util.SingleLiveEvent

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.interactor.GetDrabeVexCompanies
import com.evrinex.core.drabeVex.interactor.LoadLearningPrograms
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.core.drabeVex.model.LoadProgramsParams
import com.evrinex.core.drabeVex.model.ProgramsResponse
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramsFilterState
import program.list.toProgramUiModel
import program.list.ProgramsState

import java.time.ZoneId

class LearningProgramsViewModel(
    private val loadPrograms: LoadLearningPrograms,
    private val getCompanies: GetDrabeVexCompanies
) : ViewModel() {

    /**
     * Only this class sets values; observers get the read-only programsState view.
     */
    private val _programsState = SingleLiveEvent<ProgramsState>()
    val programsState: LiveData<ProgramsState> = _programsState

    private val _filtersState = SingleLiveEvent<ProgramsFilterState>()
    val filtersState: LiveData<ProgramsFilterState> = _filtersState

    /**
     * loadJob tracks the first-page load and nextPageJob tracks the append load, so each can be
     * cancelled or checked separately.
     */
    private var loadJob: Job? = null
    private var nextPageJob: Job? = null
    /**
     * Null means no further page is known; it is also cleared while a page request is in flight.
     */
    private var nextUrl: String? = null

    /**
     * On success the rows are cleared before appending, so the result holds the first page only.
     * An empty response adds no placeholder, because appendPrograms needs existing rows for that.
     * So with params.isEmpty true it reports Idle rather than an empty fetched list.
     */
    private suspend fun loadProgramsOnce(): ProgramsState {
        return when (val result = loadPrograms(channelId, params)) {
            is ExecutionResult.Success -> {
                programs.clear()
                val newProgramUIModelList = appendPrograms(result.data)
                if (newProgramUIModelList.isEmpty() && params.isEmpty) {
                    ProgramsState.Idle
                } else {
                    ProgramsState.ProgramsFetched(programs = newProgramUIModelList, scrollToTop = true)
                }
            }
            is ExecutionResult.ApiError -> ProgramsState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> ProgramsState.Error(result.errorMessage)
        }
    }

    val companies = emptyList<Company>()
    private var channelId = ""
    var params = LoadProgramsParams()
        private set
    private val programs = mutableListOf<ProgramUIModel>()

    /**
     * Filter params reset to defaults only when the channel differs, so reselecting the same
     * channel keeps the current filters.
     */
    fun selectChannel(channelId: String) {
        val hasChanged = this.channelId != channelId
        if (hasChanged) {
            params = LoadProgramsParams()
        }
        this.channelId = channelId
        loadJob = viewModelScope.launch {
            _programsState.value = ProgramsState.Loading
            if (hasChanged) {
                _filtersState.value = ProgramsFilterState.CompanyOptions(emptyList())
            }
            _programsState.value = async {
                loadProgramsOnce()
            }.await()


        }
    }

    /**
     * Returns early when there is no next URL or a page load is still active. The placeholder is
     * dropped before the request, so an error state carries only real rows.
     */
    fun loadNextPage() {
        val url = this.nextUrl ?: return
        if (nextPageJob?.isActive == true) return
        nextPageJob = viewModelScope.launch {
            removeLoadingPlaceholder()
            nextUrl = null
            _programsState.value = when (val response = loadPrograms(url)) {
                is ExecutionResult.Success ->
                    ProgramsState.ProgramsFetched(programs = appendPrograms(response.data), scrollToTop = false)
                is ExecutionResult.ApiError -> ProgramsState.Error(response.modifiedResponse, programs = programs.toList())
                is ExecutionResult.NetworkError -> ProgramsState.Error(response.errorMessage, programs = programs.toList())
            }
        }
    }

    fun setFeaturedOnly(featuredOnly: Boolean) {
        // The copied params go through reloadPrograms, which skips the fetch when they equal the
        // current ones.
        reloadPrograms(params.copy(withReward = featuredOnly))
    }

    fun filterByStatus(status: DrabeVexStatus?) {
        reloadPrograms(params.copy(status = status))
    }

    fun filterByCompanies(selectedCompanyIds: List<String>) {
        // Blank names are dropped, so a company with an empty name never appears as an option.
        val companies =  companies.mapNotNull {
            it.name.takeIf { t -> t.isNotBlank() }
        }
        _filtersState.value = ProgramsFilterState.CompanyOptionsLoaded(companies)
        reloadPrograms(params.copy(companies = selectedCompanyIds))
    }

    /**
     * With withDelay set, the request waits 200 ms and then reads the newest params, not the
     * argument captured at launch.
     */
    private fun reloadPrograms(params: LoadProgramsParams, withDelay: Boolean = false) {
        if (this.params != params) {
            nextUrl = null
            this.params = params
            // Cancelling the older load and any next-page load keeps their late responses from
            // overwriting results for the newer params.
            loadJob?.takeIf { it.isActive }?.cancel()
            nextPageJob?.cancel()
            loadJob = viewModelScope.launch {
                _programsState.value = ProgramsState.Refreshing
                if (withDelay) delay(200L)
                val response = loadPrograms(channelId, this@LearningProgramsViewModel.params)
                _programsState.value = when (response) {
                    is ExecutionResult.Success -> {
                        programs.clear()
                        ProgramsState.ProgramsFetched(programs = appendPrograms(response.data), scrollToTop = true)
                    }
                    is ExecutionResult.ApiError -> ProgramsState.Error(response.modifiedResponse)
                    is ExecutionResult.NetworkError -> ProgramsState.Error(response.errorMessage)
                }
            }
        }
    }

    /**
     * Example: rows [A, placeholder] plus a response with B and C and a non-blank nextUrl become
     * [A, B, C], then [A, B, C, placeholder]. A copy is returned, so later edits do not change an
     * emitted state.
     */
    private fun appendPrograms(response: ProgramsResponse): List<ProgramUIModel> {
        removeLoadingPlaceholder()
        val timeZone = ZoneId.systemDefault()
        programs += response.programs.map { it.toProgramUiModel(timeZone) }
        nextUrl = response.nextUrl
        // A trailing placeholder row marks that another page can be loaded
        if (programs.isNotEmpty() && nextUrl?.isNotBlank() == true) programs += ProgramUIModel.empty
        return programs.toList()
    }

    private fun removeLoadingPlaceholder() {
        // Only the last row is checked, since the placeholder is only ever appended at the end.
        if (programs.lastOrNull() == ProgramUIModel.empty) {
            programs.removeAt(programs.lastIndex)
        }
    }

    /**
     * An unknown id is ignored. If a status filter is set and the program's status no longer
     * matches, its row is removed so the list still fits the filter. Otherwise the row is replaced
     * in place.
     */
    fun updateProgram(program: ProgramUIModel) {
        val index = programs.indexOfFirst { it.id == program.id }
        if (index == -1) return
        if (params.status != null && params.status != program.status) programs.removeAt(index)
        else programs[index] = program
        _programsState.value = ProgramsState.ProgramsFetched(programs.toList())
    }
}
