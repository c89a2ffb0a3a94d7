/*
 * Shows discussions from the communities chosen in a filter list, loading them page by page, and
 * keeps that filter list. applyFilters and refresh replace the shared discussions list and start
 * again from page 1, while loadNextPage appends further pages to the same list, which ends with a
 * loader item while more may follow. Each load remembers the list it started with and drops its
 * result if that list was replaced meanwhile. Filters come from applyFilters or loadFilters;
 * publishFilterCopies sends copies of them as an event, and updateFromIntent puts an edited or new
 * discussion into the list.
 */
package app.discussion

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.discussions.DiscussionItem
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.GetDiscussionCommunityFilters
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.discussions.interactor.GetAvailableDiscussions
import com.evrinex.core.discussions.model.Discussion
import kotlinx.coroutines.launch

class DiscussionsViewModel(
    private val availableDiscussionsUseCase: GetAvailableDiscussions,
    private val communityFiltersUseCase: GetDiscussionCommunityFilters,
) : BaseViewModel() {

    private val filtersLiveData = MutableLiveData<UiState<List<CommunityFilter>>>()
    private val discussionsLiveData = MutableLiveData<UiState<MutableList<DiscussionItem>>>()
    private val createPostFiltersEvent = SingleLiveEvent<List<CommunityFilter>>()
    private var discussions = mutableListOf<DiscussionItem>()
    private var endReached = false
    private var pageNumber = 1
    private var filters: List<CommunityFilter> = emptyList()
    /**
     * Community ids sent with each discussions request; only applyFilters sets them.
     */
    private var selectedCommunityIds: List<Long> = emptyList()

    fun applyFilters(filters: List<CommunityFilter>) {
        this.filters = filters
        filtersLiveData.value = UiState.Loaded(filters)
        // Unchecked filters become null in takeIf and are dropped by mapNotNull, so checked
        // filters with ids 4 and 9 give [4, 9].
        this.selectedCommunityIds = this.filters.mapNotNull {
            it.takeIf { it.isChecked }?.communityId
        }
        discussions = mutableListOf()
        // Publishes the empty list at once so discussions from the old selection are not left
        // showing.
        discussionsLiveData.value = UiState.Loaded(discussions)
        pageNumber = 1
        endReached = false
        loadDiscussions()
    }

    /**
     * Starts the list again from page 1 in a new list, as applyFilters does, keeping the community
     * selection.
     */
    fun refresh() {
        discussions = mutableListOf()
        pageNumber = 1
        endReached = false
        loadDiscussions()
        // Filters are reloaded too, but the community ids used for requests stay as applyFilters
        // last set them.
        loadFilters()
    }

    fun publishFilterCopies() {
        // Each filter is copied, so the receiver does not hold the same objects as filters.
        createPostFiltersEvent.value = filters.map { it.copy() }
    }

    fun loadNextPage() {
        if (!endReached) {
            pageNumber++
            loadDiscussions(false)
        }
    }

    fun getFiltersLiveData(): LiveData<UiState<List<CommunityFilter>>> = filtersLiveData

    fun getDiscussionsLiveData(): LiveData<UiState<MutableList<DiscussionItem>>> =
        discussionsLiveData

    fun getFilterCopiesLiveData(): LiveData<List<CommunityFilter>> = createPostFiltersEvent

    fun updateFromIntent(intent: Intent?) {
        val bundle = intent?.extras ?: return
        val discussion: Discussion =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("discussion_extra", Discussion::class.java)
            } else {
                @Suppress("DEPRECATION")
                (bundle.getParcelable("discussion_extra") as? Discussion)
            } ?: return
        // Unlike first, find gives null when the discussion is not in the list, which the else
        // branch handles.
        val discussionItem = discussions.find { it.discussion?.id == discussion.id }

        if (discussionItem != null) {
            discussionItem.discussion = discussion
        } else {
            // A discussion that no loaded page holds goes in at the top.
            discussions.add(0, DiscussionItem(discussion = discussion))
        }

        discussionsLiveData.value = UiState.Loaded(discussions)
    }

    private fun loadFilters() {
        viewModelScope.launch {
            filtersLiveData.value = UiState.Loading

            when (val result = communityFiltersUseCase.invoke()) {
                is ExecutionResult.Success -> {
                    filters = result.data
                    filtersLiveData.value = UiState.Loaded(result.data)
                }

                is ExecutionResult.ApiError -> {
                    filtersLiveData.value = UiState.Error(result.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    filtersLiveData.value = UiState.Error(result.errorMessage)
                }
            }
        }
    }

    private fun loadDiscussions(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) {
                discussionsLiveData.value = UiState.Loading
            }

            // Keeps the list this request belongs to, since applyFilters and refresh assign a new
            // list while the request may still be waiting.
            val requestList = discussions
            val result = availableDiscussionsUseCase.execute(pageNumber, selectedCommunityIds)
            // Identity check: if the list was replaced, this result belongs to an earlier
            // selection or start and is dropped without touching the list, the state or
            // pageNumber.
            if (requestList !== discussions) return@launch

            discussionsLiveData.value = when (result) {

                is ExecutionResult.Success -> {
                    discussions.removeAll { it.isLoader }
                    discussions.addAll(result.data.map { DiscussionItem(discussion = it) })
                    // An empty page ends paging, so loadNextPage then stops raising pageNumber and
                    // no loader item is added.
                    endReached = result.data.isEmpty()

                    // Trailing loader item while more pages may follow
                    if (!endReached) {
                        discussions.add(DiscussionItem(isLoader = true))
                    }

                    UiState.Loaded(discussions)
                }

                is ExecutionResult.ApiError -> {
                    // A failed next page lowers the number raised by loadNextPage, so a failure on
                    // page 3 leaves 2 and the next call asks for 3 again.
                    if (!showLoading) pageNumber--
                    UiState.Error(result.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    if (!showLoading) pageNumber--
                    UiState.Error(result.errorMessage)
                }
            }
        }
    }
}
