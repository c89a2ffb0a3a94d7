/*
 * Loads one community's discussions page by page and publishes them as a UI state through
 * LiveData. applyArguments reads the community id and starts again from page 1. loadNextPage asks
 * for the next page, and each successful page is appended to one shared list, which ends with a
 * loader item while more pages may follow. updateFromIntent swaps an edited discussion into that
 * list and publishes it again.
 */
package app.discussion

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.discussions.DiscussionItem
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.interactor.GetDiscussionsByCommunityId
import com.evrinex.core.discussions.model.Discussion
import kotlinx.coroutines.launch

class CommunityDiscussionsViewModel(
    private val getDiscussionsByCommunityIdUseCase: GetDiscussionsByCommunityId,
) : BaseViewModel() {

    /**
     * Holds Loading, Loaded or Error; Loaded carries the current discussions list, which is
     * changed in place rather than copied.
     */
    private val discussionsLiveData = MutableLiveData<UiState<MutableList<DiscussionItem>>>()
    private var discussions = mutableListOf<DiscussionItem>()
    private var endReached = false
    private var pageNumber = 1
    private var communityFilterId: Long = 0L

    fun applyArguments(extras: Bundle?) {
        // A missing bundle or key gives 0L, which is then sent as the community id.
        communityFilterId = extras?.getLong("post_community_filter_id_extra") ?: 0L
        // A screen made anew over this view model starts the list again from page 1.
        discussions = mutableListOf()
        pageNumber = 1
        endReached = false
        loadDiscussions()
    }

    fun getDiscussionsLiveData(): LiveData<UiState<MutableList<DiscussionItem>>> =
        discussionsLiveData

    fun loadNextPage() {
        if (!endReached) {
            // The page number is raised before the request; on failure loadDiscussions lowers it
            // again, so a failed page 3 sets it back to 2 and the next call asks for 3 again.
            pageNumber++
            loadDiscussions(false)
        }
    }

    fun updateFromIntent(intent: Intent?) {
        val bundle = intent?.extras ?: return
        val discussion: Discussion =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("discussion_extra", Discussion::class.java)
            } else {
                @Suppress("DEPRECATION")
                (bundle.getParcelable("discussion_extra") as? Discussion)
            } ?: return
        // The edited discussion must already be in the list, because first throws when no item has
        // its id.
        val discussionItem = discussions.first { it.discussion?.id == discussion.id }
        discussionItem.discussion = discussion
        discussionsLiveData.value = UiState.Loaded(discussions)
    }

    private fun loadDiscussions(showLoading: Boolean = true) {
        viewModelScope.launch {
            if (showLoading) {
                discussionsLiveData.value = UiState.Loading
            }

            discussionsLiveData.value = when (val result =
                getDiscussionsByCommunityIdUseCase.execute(communityFilterId, pageNumber)) {

                is ExecutionResult.Success -> {
                    // Drops the trailing loader item so the new page follows the last real
                    // discussion.
                    discussions.removeAll { it.isLoader }
                    discussions.addAll(result.data.map { DiscussionItem(discussion = it) })
                    // An empty page marks the end, so loadNextPage then does nothing and no loader
                    // item is added.
                    endReached = result.data.isEmpty()

                    // Trailing loader item while more pages may follow
                    if (!endReached) {
                        discussions.add(DiscussionItem(isLoader = true))
                    }

                    UiState.Loaded(discussions)
                }

                is ExecutionResult.ApiError -> {
                    // Only a next-page load (showLoading false) raised the page number, so only
                    // that case undoes it.
                    if (!showLoading) pageNumber--
                    UiState.Error(result.modifiedResponse ?: "")
                }

                is ExecutionResult.NetworkError -> {
                    if (!showLoading) pageNumber--
                    UiState.Error(result.errorMessage ?: "")
                }
            }
        }
    }
}
