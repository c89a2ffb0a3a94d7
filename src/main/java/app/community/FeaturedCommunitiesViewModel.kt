/*
 * Pages through featured communities and publishes the list as UI state through LiveData. Each
 * call to the use case fetches the current page. A success merges the items into one list that the
 * view model keeps and appends a loader item while more pages may follow. loadNextPage moves the
 * page forward and appends the next page, while a refresh starts again from page 1. A failed
 * append moves the page number back, so the same page is asked for again next time.
 */
package app.community

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.interactor.GetFeaturedCommunities
import com.evrinex.core.community.model.CommunityItem
import kotlinx.coroutines.launch

class FeaturedCommunitiesViewModel(
    private val communitiesUseCase: GetFeaturedCommunities
) : BaseViewModel() {
    private val communitiesState = MutableLiveData<UiState<*>>()
    val getCommunitiesState: LiveData<UiState<*>> = communitiesState

    private val communities = mutableListOf<CommunityItem>()

    /**
     * Set only when a page comes back empty, and after that loadNextPage does nothing until a
     * refresh clears it.
     */
    private var endReached = false
    private var page = 1

    fun loadCommunities(refresh: Boolean = true) = viewModelScope.launch {
        if (refresh) {
            page = 1
            endReached = false
            communitiesState.value = UiState.Loading
        }
        when (val result = communitiesUseCase(page = page)) {
            is ExecutionResult.Success -> {
                // The first page replaces the list, later pages only drop the trailing loader item
                if (page == 1) communities.clear() else communities.removeAll { it.isLoader }

                result.data.map { CommunityItem(it) }.also {
                    communities.addAll(it)
                }

                // For example, if page 3 returns no items, no loader is added after the list and
                // paging stops there.
                endReached = result.data.isEmpty()
                if (!endReached) communities.add(
                    CommunityItem(
                        isLoader = true
                    )
                )

                // The list passed on is this view model's own mutable list, so later pages change
                // the same instance that was emitted before.
                communitiesState.value = UiState.Loaded(
                    communities
                )
            }

            is ExecutionResult.ApiError -> {
                // For example, if page 3 fails during an append, page goes back to 2, and the next
                // loadNextPage asks for page 3 again.
                if (!refresh) page--
                communitiesState.value =
                    UiState.Error<Nothing>(result.modifiedResponse ?: "Oops, something went wrong")
            }

            is ExecutionResult.NetworkError -> {
                if (!refresh) page--
                communitiesState.value =
                    UiState.Error<Nothing>(result.errorMessage ?: "Oops, something went wrong")
            }
        }
    }

    fun loadNextPage() {
        if (!endReached) {
            page++
            loadCommunities(false)
        }
    }
}
