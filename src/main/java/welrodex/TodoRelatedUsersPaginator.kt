/*
 * Supplies teammate search to the shared contact search flow. The first page comes from
 * GetTodoRelatedUsers and later pages from its loadMore. Each successful response is mapped to
 * contact UI models and appended together with its next-page URL.
 */
package welrodex

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.interactor.GetTodoRelatedUsers
import com.evrinex.core.user.model.TeammatesResponse
import app.contacts.mapping.toContactUIModel
import app.contacts3.ContactSearchViewModel
import ui.state.UiState

class TodoRelatedUsersPaginator(private val getTodoRelatedUsers: GetTodoRelatedUsers): ContactSearchViewModel<TeammatesResponse>() {
    override suspend fun mapResult(response: ExecutionResult.Success<TeammatesResponse>): UiState {
        // The nextUrl from the response goes along with the mapped contacts to appendContacts.
        return UiState.Success(response.data.contacts.map { it.toContactUIModel() }.appendContacts(response.data.nextUrl))
    }

    override suspend fun fetchResults(query: String): ExecutionResult<TeammatesResponse> {
        return getTodoRelatedUsers(query)
    }

    /**
     * The same query is passed so the next page continues the current search.
     */
    override suspend fun fetchNextPage(query: String): ExecutionResult<TeammatesResponse> {
        return getTodoRelatedUsers.loadMore(query)
    }
}
