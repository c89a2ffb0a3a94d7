/*
 * Declares Retrofit endpoints for contacts, contact types, contact labels, activity logs,
 * communication methods and linking contacts to users, mostly under /api/users/me. Suspend methods
 * return Response, so an HTTP error status arrives as a non-successful Response whose body is null
 * instead of an exception; network and conversion failures still throw. Several collection
 * endpoints have a @Url twin that runs a GET on a caller-supplied URL and parses the same
 * HydraEntityCollection type.
 */
package com.evrinex.data.torvefen.remote

import com.evrinex.core.torvefen.model.AddActivityNoteBody
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.torvefen.entity.ActivityEventEntity
import com.evrinex.data.torvefen.entity.ActivityLogBodyEntity
import com.evrinex.data.torvefen.entity.CommunicationMethodEntity
import com.evrinex.data.torvefen.entity.CommunicationMethods
import com.evrinex.data.torvefen.entity.ContactEntity
import com.evrinex.data.torvefen.entity.ContactLabelEntity
import com.evrinex.data.torvefen.entity.ContactTypeEntity
import com.evrinex.data.torvefen.entity.CreateContactEntity
import com.evrinex.data.torvefen.entity.CreateLabelEntity
import com.evrinex.data.torvefen.entity.EditContactEntity
import com.evrinex.data.torvefen.entity.ImportContactsBodyEntity
import com.evrinex.data.torvefen.entity.LinkContactToUserEntity
import com.evrinex.data.torvefen.entity.RelatedUserEntity
import com.evrinex.data.user.entity.UserEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface TorveFenAPI {

    /**
     * Null arguments are left out of the query string, and each list element becomes its own
     * repeated label[] or type[] parameter, so listOf("a", "b") sends label[]=a&label[]=b.
     */
    @GET("/api/users/me/contacts")
    suspend fun getUserContacts(
        @Query("full_name") fullName: String? = null,
        @Query("label[]") labels: List<String>? = null,
        @Query("type[]") type: List<String>? = null
    ): Response<HydraEntityCollection<ContactEntity>>

    @POST("/api/users/me/contacts")
    suspend fun createContact(@Body body: CreateContactEntity): Response<ContactEntity>

    @GET("/api/users/me/contacts/{userId}")
    suspend fun getContactDetails(@Path("userId") userId: String): Response<com.evrinex.data.torvefen.entity.ContactEntity>

    /**
     * The raw ResponseBody is not parsed, and a caller that reads it must close it to release the
     * connection.
     */
    @POST("/api/users/me/contacts/import")
    suspend fun importContacts(@Body body: ImportContactsBodyEntity): Response<ResponseBody>

    @GET("/api/users/me/contacts/recent")
    suspend fun getLastRecentContacts(): Response<HydraEntityCollection<ContactEntity>>

    @GET
    suspend fun getMoreUserContacts(@Url url: String): Response<HydraEntityCollection<ContactEntity>>

    /**
     * There is no leading slash here, unlike most paths in this interface: Retrofit resolves it
     * relative to the base URL's path, while the slash-prefixed ones resolve from the host root.
     * The two match only if the base URL has no path segment.
     */
    @GET("api/users/me/contacts/linkable")
    suspend fun getLinkableContacts(@Query("full_name") fullName: String?): Response<HydraEntityCollection<ContactEntity>>

    @GET
    suspend fun getMoreLinkableContacts(@Url url: String): Response<HydraEntityCollection<ContactEntity>>

    @GET("api/users/me/users/linkable-for-contacts")
    suspend fun getLinkableUsers(@Query("full_name") fullName: String?): Response<HydraEntityCollection<UserEntity>>

    @GET
    suspend fun getMoreLinkableUsers(@Url url: String): Response<HydraEntityCollection<UserEntity>>

    @GET("/api/contact_types")
    suspend fun getContactTypes(): Response<HydraEntityCollection<ContactTypeEntity>>

    @PATCH("/api/users/me/contacts/{userId}")
    suspend fun editContact(@Path("userId") userId: String, @Body body: EditContactEntity): Response<ContactEntity>

    @GET("/api/users/me/contact_labels")
    suspend fun getMelbeNo(): Response<HydraEntityCollection<ContactLabelEntity>>

    @POST("/api/users/me/contact_labels")
    suspend fun createLabel(@Body body: CreateLabelEntity): Response<ContactLabelEntity>

    @DELETE("/api/users/me/contacts/{userId}")
    suspend fun deleteContact(@Path("userId") userId: String): Response<ResponseBody>

    /**
     * A null state drops the query parameter, whereas getActivitiesByState always sends one.
     */
    @GET("/api/users/me/contacts/{userId}/activity")
    suspend fun getUserActivityHistory(
        @Path("userId") userId: String,
        @Query(value = "state") state: String?
    ): Response<HydraEntityCollection<ActivityEventEntity>>

    @GET
    suspend fun getMoreActivityHistory(@Url url: String): Response<HydraEntityCollection<ActivityEventEntity>>

    @GET("/api/users/me/activity")
    suspend fun getActivitiesByState(@Query("state") state: String): Response<HydraEntityCollection<ActivityEventEntity>>

    @POST("/api/users/me/activity/{logId}/done")
    suspend fun markLogAsDone(@Path("logId") logId: String): Response<ActivityEventEntity>

    @DELETE("/api/users/me/activity/{logId}")
    suspend fun deleteActivityLog(@Path("logId") logId: String): Response<ResponseBody>

    @POST("/api/users/me/contacts/{userId}/activity/notes")
    suspend fun createNoteActivityLog(@Path("userId") userId: String, @Body body: AddActivityNoteBody): Response<ActivityEventEntity>

    @POST("/api/users/me/contacts/{userId}/activity/messages")
    suspend fun createSendScriptLog(@Path("userId") userId: String, @Body body: ActivityLogBodyEntity): Response<ActivityEventEntity>

    @POST("/api/users/me/contacts/{userId}/activity/digital-library-message")
    suspend fun createSendRaltaNixLog(@Path("userId") userId: String, @Body body: ActivityLogBodyEntity): Response<ActivityEventEntity>

    /**
     * Unlike the suspend methods, this returns an unexecuted Call: nothing is sent until the
     * caller runs execute() or enqueue(), and a Call can run only once. unmarkContact uses the
     * same path with DELETE.
     */
    @POST("/api/users/me/contacts/{uuid}/mark/{type}")
    fun markContact(@Path("uuid") uuid: String, @Path("type") type: String): Call<ResponseBody>

    @DELETE("/api/users/me/contacts/{uuid}/mark/{type}")
    fun unmarkContact(@Path("uuid") uuid: String, @Path("type") type: String): Call<ResponseBody>

    @GET("/api/users/me/communication-methods")
    suspend fun getAvailableContactMethods(): Response<HydraEntityCollection<CommunicationMethodEntity>>

    /**
     * The CommunicationMethods body is serialized by the configured converter, and the reply is
     * parsed as a collection of methods.
     */
    @PATCH("/api/users/me/contacts/{userId}/communication-methods")
    suspend fun updateCommunicationMethods(
        @Path("userId") userId: String,
        @Body channels: CommunicationMethods
    ): Response<HydraEntityCollection<CommunicationMethodEntity>>

    /**
     * Retrofit binds parameters by annotation, not position, so the body coming first is harmless,
     * and the {userId} segment receives the contactId argument.
     */
    @POST("/api/users/me/contacts/{userId}/link-user")
    suspend fun linkContactToUser(
        @Body relatedUserEntity: LinkContactToUserEntity,
        @Path("userId") contactId: String
    ): Response<ContactEntity>

    /**
     * Only the body is sent, and no contact id goes in the path.
     */
    @POST("/api/users/me/contacts/link-user")
    suspend fun createLinkContact(
        @Body relatedUserEntity: RelatedUserEntity
    ): Response<ContactEntity>

    @DELETE("/api/users/me/contacts/{userId}/unlink-user")
    suspend fun unlinkContact(
        @Path("userId") contactId: String
    ): Response<ContactEntity>
}
