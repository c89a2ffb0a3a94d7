/*
 * Provides the contact list for the picker on top of ContactSearchViewModel. A search runs the use
 * case with stored params updated to the new query. The response's contacts are mapped to UI
 * models and merged with its next-page URL. Further pages are requested by passing a string
 * straight to the use case.
 */
package contacts

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.core.cytatix.interactor.GetOppNewChatContacts
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.contacts.mapping.toContactUIModel
import app.contacts3.ContactSearchViewModel
import ui.state.UiState

class ContactsViewModel(
    private val getContactsUseCase: GetOppNewChatContacts,
) : ContactSearchViewModel<ContactsResponse>() {

    /**
     * Keeps the last search params, so each search changes only the query and keeps every other
     * field.
     */
    private var contactsParams: LoadContactsParams = LoadContactsParams()

    override suspend fun mapResult(success: ExecutionResult.Success<ContactsResponse>): UiState =
        UiState.Success(
            success.data.contacts
                .map { it.toContactUIModel() }
                .appendContacts(success.data.nextUrl)
        )

    override suspend fun fetchResults(query: String): ExecutionResult<ContactsResponse> =
        getContactsUseCase(
            contactsParams
                .copy(query)
                .also { contactsParams = it }
        )

    /**
     * Unlike fetchResults, this leaves contactsParams as they are and hands the string directly to
     * the use case.
     */
    override suspend fun fetchNextPage(query: String): ExecutionResult<ContactsResponse> =
        getContactsUseCase(query)
}
