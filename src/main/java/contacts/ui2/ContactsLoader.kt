/*
 * Supplies the base search view model with contact pages from the LoadContacts interactor. A query
 * search runs through stored params, and a next page is loaded by its URL. Each successful
 * response is mapped to UI models and appended to earlier results along with its next-page URL.
 */
package contacts.ui2

import app.contacts.mapping.toContactUIModel
import app.contacts3.ContactSearchViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.LoadContacts
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import ui.state.UiState

class ContactsLoader(private val loadContacts: LoadContacts) : ContactSearchViewModel<ContactsResponse>() {


    private var params: LoadContactsParams = LoadContactsParams()
    override suspend fun mapResult(success: ExecutionResult.Success<ContactsResponse>): UiState {
        val contactsResult =
            appendContacts(
                success.data.contacts.map { contact ->
                    contact.toContactUIModel()
                },
                success.data.nextUrl
            )
        return UiState.Success(contactsResult)
    }

    override suspend fun fetchResults(query: String): ExecutionResult<ContactsResponse> {
         // Keeps the other fields of the earlier params, replaces only the query, and saves the
         // result for later searches.
         params = params.copy(query = query)
        return loadContacts.invoke(params)
    }

    override suspend fun fetchNextPage(pageUrl: String): ExecutionResult<ContactsResponse> {
        return loadContacts.invoke(pageUrl)
    }
}
