/*
 * Backs a teammate picker: it loads teammates page by page with an optional search query, and gets
 * or creates a conversation from a ConversationBody. Results are posted as state objects, the
 * conversation outcome through a one-shot SingleLiveEvent. The page counter and the captured query
 * are shared by every load, so which query a page uses depends on when page 1 was loaded.
 */
package app.chat2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.chat2.model.mapUserToTeammate
import app.chat2.model.teammates
import app.chat2.state.CreateConversationState
import app.chat2.state.TeammatesState
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.chat.interactor.GetOrCreateConversation
import com.evrinex.core.chat.model.ConversationBody
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.interactor.GetTeammates
import kotlinx.coroutines.launch

class ConversationCreationViewModel(
    private val getTeammatesUseCase: GetTeammates,
    private val getOrCreateConversationUseCase: GetOrCreateConversation,
) : BaseViewModel() {

    private val teammatesResult = MutableLiveData<TeammatesState>()
    private val conversationResult = SingleLiveEvent<CreateConversationState>()

    /**
     * Page numbers start at 1. Every load sends this page together with the query its first
     * page was loaded with.
     */
    private var page = 1
    private var searchQuery: String? = null
    /**
     * Query captured when page 1 loads; later pages reuse it so one paged list never mixes
     * queries.
     */
    private var pagedQuery: String? = null

    fun loadTeammates() = viewModelScope.launch {
        // Setting a new query while on page 2 and then calling nextPage still sends the old query,
        // because it is only copied here at page 1.
        if (page == 1) pagedQuery = searchQuery
        val teammates = when (val teammates = getTeammatesUseCase(page, pagedQuery)) {
            is ExecutionResult.Success -> {
                // An empty later page posts End and leaves page on that number.
                if (page > 1 && teammates.data.isEmpty()) {
                    teammatesResult.value = TeammatesState.End
                    return@launch
                }

                val filteredTeammates = teammates.data.map { mapUserToTeammate(it) }.teammates()
                TeammatesState.Success(filteredTeammates)
            }
            is ExecutionResult.ApiError -> TeammatesState.Error(teammates.modifiedResponse)
            is ExecutionResult.NetworkError -> TeammatesState.Error(teammates.errorMessage)
        }

        // A failed later page is rolled back, so the next nextPage requests the same page again.
        if (teammates is TeammatesState.Error && page > 1) page--
        teammatesResult.value = teammates
    }

    fun getTeammatesResult() = teammatesResult

    fun getConversationResult() = conversationResult

    fun nextPage() {
        page++
        loadTeammates()
    }

    /**
     * Clears the query before loading, so page 1 is fetched with a null query.
     */
    fun reset() {
        page = 1
        searchQuery = null
        loadTeammates()
    }

    /**
     * Keeps searchQuery, so a query set since the last first page is used from here on.
     */
    fun refresh() {
        page = 1
        loadTeammates()
    }

    fun getSearchQuery(): String? = searchQuery

    /**
     * Only saves the query. It is used from the next first page (loadTeammates or refresh); nextPage
     * keeps the query of the pages already shown, and reset clears it.
     */
    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    fun createConversation(conversationBody: ConversationBody) =
        viewModelScope.launch {
            // Success posts only the conversation id; the when subject shadows the field name.
            conversationResult.value =
                when (val conversationResult = getOrCreateConversationUseCase.execute(conversationBody)) {
                    is ExecutionResult.Success -> CreateConversationState.Success(conversationResult.data.id)
                    is ExecutionResult.ApiError -> CreateConversationState.Error(conversationResult.modifiedResponse)
                    is ExecutionResult.NetworkError -> CreateConversationState.Error(conversationResult.errorMessage)
                }
        }
}
