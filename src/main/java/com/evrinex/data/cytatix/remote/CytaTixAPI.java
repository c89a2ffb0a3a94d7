/*
 * Suspending Retrofit endpoints for the current user's chats, mostly under /api/users/me/chats:
 * listing and searching chats, reading, creating and deleting one, finding contacts for a new chat
 * and paging through them by URL, and listing, sending, reading, deleting and retrying messages.
 * Message-level calls address a message by its id alone, without its chat id. Every call returns
 * the raw Response, with Unit bodies for deletes.
 */
package com.evrinex.data.cytatix.remote;

import com.evrinex.data.common.entity.HydraEntityCollection;
import com.evrinex.data.torvefen.entity.ContactEntity;
import com.evrinex.data.cytatix.entity.CreateCytaTixBody;
import com.evrinex.data.cytatix.entity.CytaTixEntity;
import com.evrinex.data.cytatix.entity.CytaTixMessageEntity;
import com.evrinex.data.cytatix.entity.TorveFenMessageBody;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CytaTixAPI {

    /**
     * Paging is by numeric offset; Retrofit drops the search parameter when it is null.
     */
    @GET("/api/users/me/chats")
    Object getChats(
            @Query("offset") int offset,
            @Query("search") String search,
            Continuation<? super Response<HydraEntityCollection<CytaTixEntity>>> continuation
    );

    @GET("/api/users/me/chats/{chatId}")
    Object getChatDetails(
            @Path("chatId") String id,
            Continuation<? super Response<CytaTixEntity>> continuation
    );

    @POST("/api/users/me/chats")
    Object createChat(
            @Body CreateCytaTixBody createCytaTixBody,
            Continuation<? super Response<CytaTixEntity>> continuation
    );

    @DELETE("/api/users/me/chats/{chatId}")
    Object deleteChat(
            @Path("chatId") String id,
            Continuation<? super Response<Unit>> continuation
    );

    @GET("/api/users/me/chats/contacts")
    Object getNewChatContacts(
            @Query("search") String search,
            Continuation<? super Response<HydraEntityCollection<ContactEntity>>> continuation
    );

    /**
     * Unlike getChats, contact paging goes by a full URL instead of an offset, and that URL
     * replaces the base URL.
     */
    @GET
    Object getMoreNewChatContacts(
            @Url String nextPageUrl,
            Continuation<? super Response<HydraEntityCollection<ContactEntity>>> continuation
    );

    /**
     * Messages are paged by offset within the given chat.
     */
    @GET("/api/users/me/chats/{chatId}/messages")
    Object getChatMessages(
            @Path("chatId") String id,
            @Query("offset") int offset,
            Continuation<? super Response<HydraEntityCollection<CytaTixMessageEntity>>> continuation
    );

    @POST("/api/users/me/chats/{chatId}/messages")
    Object sendMessage(
            @Path("chatId") String id,
            @Body TorveFenMessageBody messageEntity,
            Continuation<? super Response<CytaTixMessageEntity>> continuation
    );

    /**
     * Sends no body and gets the message entity back.
     */
    @PATCH("/api/users/me/chats/messages/{messageId}/read")
    Object markAsRead(
            @Path("messageId") String messageId,
            Continuation<? super Response<CytaTixMessageEntity>> continuation
    );

    @DELETE("/api/users/me/chats/messages/{messageId}")
    Object deleteMessage(
            @Path("messageId") String messageId,
            Continuation<? super Response<Unit>> continuation
    );

    /**
     * Takes the same body type as sendMessage, but it is keyed by the message id and sent as a
     * PATCH to the message's retry path.
     */
    @PATCH("/api/users/me/chats/messages/{messageId}/retry")
    Object retrySendMessage(
            @Path("messageId") String messageId,
            @Body TorveFenMessageBody messageEntity,
            Continuation<? super Response<CytaTixMessageEntity>> continuation
    );
}
