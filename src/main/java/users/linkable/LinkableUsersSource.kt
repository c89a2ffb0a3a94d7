/*
 * Supplies linkable users to the inherited contact search. The first page comes from invoking
 * GetLinkableUsers with the query and later pages from its loadMore. Each successful response is
 * mapped into contact UI models.
 */
package users.linkable

import app.contacts.mapping.toContactUIModel
import app.contacts3.ContactSearchViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.interactor.GetLinkableUsers
import com.evrinex.core.user.model.LinkableUsersResponse
import ui.state.UiState

class LinkableUsersSource(private val linkableUsers: GetLinkableUsers ) : ContactSearchViewModel<LinkableUsersResponse>() {

    override suspend fun fetchResults(query: String): ExecutionResult<LinkableUsersResponse> =
        linkableUsers(query)

    override suspend fun fetchNextPage(query: String): ExecutionResult<LinkableUsersResponse> =
        linkableUsers.loadMore(query)

    /**
     * appendContacts takes the response's nextUrl as its query argument, and its result is wrapped
     * in UiState.Success.
     */
    override suspend fun mapResult(success: ExecutionResult.Success<LinkableUsersResponse>): UiState =
        appendContacts(
            contacts = success.data.users
                .map { it.toContactUIModel() },
            query = success.data.nextUrl
        ).let { UiState.Success(it) }
}
