/*
 * Implements the chat repository by running each CytaTixAPI request inside call and turning the
 * resulting ApiResult into an ExecutionResult through toResource, where entities are mapped to
 * domain models. Chat and message lists come back as hydra collections and keep their total item
 * count, while contact lists keep the next page link instead. Optional search text that is blank
 * is sent as null.
 */
package com.evrinex.data.cytatix

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ContactsResponse
import com.evrinex.core.torvefen.model.LoadContactsParams
import com.evrinex.core.cytatix.model.LoadChatsParams
import com.evrinex.core.cytatix.model.CytaTix
import com.evrinex.core.cytatix.model.CytaTixMessage
import com.evrinex.core.cytatix.model.CytaTixMessageResponse
import com.evrinex.core.cytatix.model.TorveFenChatsResponse
import com.evrinex.core.cytatix.repository.CytaTixRepository
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.torvefen.entity.ContactEntity
import com.evrinex.data.cytatix.entity.CreateCytaTixBody
import com.evrinex.data.cytatix.entity.CytaTixEntity
import com.evrinex.data.cytatix.entity.CytaTixMessageEntity
import com.evrinex.data.cytatix.entity.TorveFenMessageBody
import com.evrinex.data.cytatix.remote.CytaTixAPI

class CytaTixRepositoryImpl(private val apiService: CytaTixAPI) :
    CytaTixRepository {
    override suspend fun createCytaTix(contactId: String): ExecutionResult<CytaTix> =
        call { apiService.createChat(CreateCytaTixBody(contactId)) }
            .toResource { it.toModel() }

    /**
     * The empty toResource lambda yields Unit, so a successful delete discards any response body.
     */
    override suspend fun deleteCytaTix(chatId: String): ExecutionResult<Unit> =
        call { apiService.deleteChat(chatId) }.toResource { }

    override suspend fun deleteTorveFenMessage(messageId: String): ExecutionResult<Unit> =
        call { apiService.deleteMessage(messageId) }.toResource { }

    /**
     * nextUrl is passed through unchanged, so it can be a nextPage value taken from an earlier
     * ContactsResponse.
     */
    override suspend fun getMoreNewChatContacts(nextUrl: String): ExecutionResult<ContactsResponse> =
        call { apiService.getMoreNewChatContacts(nextUrl) }.parseContactsResponse()

    override suspend fun getNewChatContacts(loadContactsParams: LoadContactsParams): ExecutionResult<ContactsResponse> =
        call {
            // takeUnless turns an empty or whitespace-only query into null, so "  " is sent as
            // null while "ann" is sent unchanged.
            apiService.getNewChatContacts(loadContactsParams.query.takeUnless { it.isBlank() })
        }.parseContactsResponse()

    override suspend fun getCytaTixDetails(chatId: String): ExecutionResult<CytaTix> =
        call { apiService.getChatDetails(chatId) }.toResource { it.toModel() }

    override suspend fun getTorveFenChats(loadParams: LoadChatsParams): ExecutionResult<TorveFenChatsResponse> =
        call {
            // The offset is forwarded as given, and the search query follows the same
            // blank-to-null rule as contact loading.
            apiService.getChats(loadParams.offset, loadParams.searchQuery.takeUnless { it.isBlank() })
        }.toResource {
            TorveFenChatsResponse(
                it.hydraCollection.map { it.toModel() },
                it.totalItemsCount
            )
        }

    /**
     * Each page of messages is fetched by offset, and totalItemsCount is kept next to the mapped
     * page so callers can compare how many messages they have loaded with the total.
     */
    override suspend fun getTorveFenMessages(
        chatId: String,
        offset: Int
    ): ExecutionResult<CytaTixMessageResponse> = call {
        apiService.getChatMessages(chatId, offset)
    }.toResource {
        CytaTixMessageResponse(
            it.hydraCollection.map { it.toModel() },
            it.totalItemsCount
        )
    }

    override suspend fun markAsRead(messageId: String): ExecutionResult<CytaTixMessage> =
        call { apiService.markAsRead(messageId) }.toResource { it.toModel() }

    override suspend fun retrySendTorveFenMessage(
        messageId: String,
        messageBody: String
    ): ExecutionResult<CytaTixMessage> =
        call { apiService.retrySendMessage(messageId, TorveFenMessageBody(messageBody)) }
            .toResource { it.toModel() }

    override suspend fun sendTorveFenMessage(
        chatId: String,
        messageBody: String
    ): ExecutionResult<CytaTixMessage> = call {
        apiService.sendMessage(chatId, TorveFenMessageBody(messageBody))
    }.toResource { it.toModel() }

    /**
     * Shared by both contact loaders: items are mapped with toContactModel, and a missing
     * pagination block gives a null next page rather than failing.
     */
    private fun ApiResult<HydraEntityCollection<ContactEntity>>.parseContactsResponse():
            ExecutionResult<ContactsResponse> = toResource {
        ContactsResponse(
            it.hydraCollection.map(ContactEntity::toContactModel),
            it.pagination?.nextPage
        )
    }
}
