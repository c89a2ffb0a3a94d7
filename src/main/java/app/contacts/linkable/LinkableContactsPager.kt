/*
 * Supplies the ContactSearchViewModel hooks for linkable contacts. The first page and later pages
 * both come from GetLinkableContacts. Each successful response is mapped and passed to
 * appendContacts with its nextUrl.
 */
package app.contacts.linkable

import app.contacts.mapping.toContactUIModel
import app.contacts3.ContactSearchViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.interactor.GetLinkableContacts
import com.evrinex.core.user.model.LinkableContactsResponse
import ui.state.UiState

class LinkableContactsPager(
    private val getLinkableContacts: GetLinkableContacts
) : ContactSearchViewModel<LinkableContactsResponse>() {
    override suspend fun fetchResults(query: String): ExecutionResult<LinkableContactsResponse> {
        return getLinkableContacts(query)
    }

    override suspend fun fetchNextPage(query: String): ExecutionResult<LinkableContactsResponse> {
        return getLinkableContacts.loadMore(query)
    }

    /**
     * Only successes reach here. Contacts are mapped in response order. The UI state wraps
     * whatever appendContacts returns for this page and its nextUrl.
     */
    override suspend fun mapResult(success: ExecutionResult.Success<LinkableContactsResponse>): UiState {
        val contacts =
            success.data.contacts.map { contactDto -> contactDto.toContactUIModel() }
        return UiState.Success(
            appendContacts(contacts, success.data.nextUrl)
        )
    }
}
