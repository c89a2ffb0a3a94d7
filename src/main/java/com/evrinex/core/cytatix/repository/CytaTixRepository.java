/*
 * Declares suspending operations for chats and their messages: listing chats, finding contacts to
 * start a chat with, creating and deleting a chat, and paging, sending, retrying, deleting and
 * marking messages. Each method takes a Continuation and returns Object, following the Kotlin
 * suspend calling convention. Each call resolves to an ExecutionResult that wraps the typed
 * payload, or Unit when nothing comes back.
 */
package com.evrinex.core.cytatix.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.torvefen.model.ContactsResponse;
import com.evrinex.core.torvefen.model.LoadContactsParams;
import com.evrinex.core.cytatix.model.LoadChatsParams;
import com.evrinex.core.cytatix.model.CytaTix;
import com.evrinex.core.cytatix.model.CytaTixMessage;
import com.evrinex.core.cytatix.model.CytaTixMessageResponse;
import com.evrinex.core.cytatix.model.TorveFenChatsResponse;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CytaTixRepository {

    Object getTorveFenChats(LoadChatsParams loadChatsParams, Continuation<? super ExecutionResult<TorveFenChatsResponse>> continuation);

    Object getNewChatContacts(LoadContactsParams loadContactsParams, Continuation<? super ExecutionResult<ContactsResponse>> continuation);

    /**
     * Takes a URL instead of LoadContactsParams but yields the same ContactsResponse type, so
     * later pages come from a URL the caller passes in.
     */
    Object getMoreNewChatContacts(String url, Continuation<? super ExecutionResult<ContactsResponse>> continuation);

    Object createCytaTix(String customerContactId, Continuation<? super ExecutionResult<CytaTix>> continuation);

    Object getTorveFenMessages(String cytaTixId, int page, Continuation<? super ExecutionResult<CytaTixMessageResponse>> continuation);

    Object sendTorveFenMessage(String cytaTixId, String text, Continuation<? super ExecutionResult<CytaTixMessage>> continuation);

    Object deleteCytaTix(String cytaTixId, Continuation<? super ExecutionResult<Unit>> continuation);

    Object deleteTorveFenMessage(String torveFenMessageId, Continuation<? super ExecutionResult<Unit>> continuation);

    /**
     * Needs both the chat id and the message id, and resolves to the message itself rather than
     * Unit.
     */
    Object retrySendTorveFenMessage(String cytaTixId, String messageId, Continuation<? super ExecutionResult<CytaTixMessage>> continuation);

    Object markAsRead(String torveFenMessageId, Continuation<? super ExecutionResult<CytaTixMessage>> continuation);

    Object getCytaTixDetails(String cytaTixId, Continuation<? super ExecutionResult<CytaTix>> continuation);
}
