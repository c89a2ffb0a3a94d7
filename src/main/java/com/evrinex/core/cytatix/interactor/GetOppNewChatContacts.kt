/*
 * Fetches new-chat contacts from CytaTixRepository on Dispatchers.IO through two invoke overloads.
 * The argument type picks one: LoadContactsParams goes to getNewChatContacts, a nextUrl string to
 * getMoreNewChatContacts.
 */
package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOppNewChatContacts(private val chatRepository: CytaTixRepository) {
    suspend operator fun invoke(loadContactsParams: LoadContactsParams): ExecutionResult<ContactsResponse> =
        withContext(Dispatchers.IO) {
            chatRepository.getNewChatContacts(loadContactsParams)
        }

    /**
     * Kotlin picks this overload at compile time from the String argument. Both overloads return
     * ExecutionResult<ContactsResponse>, so callers can handle their results the same way.
     */
    suspend operator fun invoke(nextUrl: String): ExecutionResult<ContactsResponse> = withContext(Dispatchers.IO) {
        chatRepository.getMoreNewChatContacts(nextUrl)
    }
}
