/*
 * Posts a new discussion to the communities whose ids were restored from saved state. Progress is
 * reported through uiState as Loading, then Loaded with the created data or Error.
 */
package app.discussion

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.interactor.CreateDiscussion
import com.evrinex.core.discussions.model.DiscussionBody
import kotlinx.coroutines.launch
import app.state.UiState

class DiscussionViewModel(private val createDiscussion: CreateDiscussion) : BaseViewModel() {

    private val state = MutableLiveData<UiState<Any?>>()
    /**
     * Only restoreSelection replaces it, reading the same bundle key that
     * CommunitySelectionViewModel reads.
     */
    var selectedCommunityIds = arrayListOf<String>()
        private set

    val uiState: LiveData<UiState<Any?>> get() = state

    fun restoreSelection(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            it.getStringArrayList("selected_community_extra_id")?.let { ids -> selectedCommunityIds = ids }
        }
    }

    /**
     * If no ids were restored, the discussion is sent with an empty community list.
     */
    fun postDiscussion(title: String, content: String) = viewModelScope.launch {
        state.value = UiState.Loading
        // DiscussionBody takes content before title.
        val discussionBody = DiscussionBody(selectedCommunityIds, content, title)
        state.value = when (val result = createDiscussion(discussionBody)) {
            is ExecutionResult.Success -> UiState.Loaded(result.data)
            is ExecutionResult.ApiError -> UiState.Error(result.modifiedResponse ?: "")
            is ExecutionResult.NetworkError -> UiState.Error(result.errorMessage ?: "")
        }
    }
}
