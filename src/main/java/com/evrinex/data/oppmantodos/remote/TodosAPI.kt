package com.evrinex.data.oppmantodos.remote

import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.oppmantodos.entity.ActionThemeEntity
import com.evrinex.data.oppmantodos.entity.PersonalTodoEntity
import com.evrinex.data.oppmantodos.entity.ReminderTimeEntity
import com.evrinex.data.oppmantodos.entity.ToDoItemEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The user's to-dos: system to-dos from the opportunity manager and personal ones. All calls
 * suspend and return Response, as CytaTixAPI and TorveFenAPI do.
 */
interface TodosAPI {

    /**
     * Pages by offset. Null arguments are left out; each theme repeats its key
     * (action_theme[]=a&action_theme[]=b); sorting holds one order[field]=direction pair.
     */
    @GET("/api/users/me/todos")
    suspend fun getTodos(
        @Query("status") status: String,
        @Query("offset") offset: Int,
        @Query("action_theme[]") actionThemes: List<String>,
        @Query("system") system: Boolean?,
        @QueryMap sorting: Map<String, String>
    ): Response<HydraEntityCollection<ToDoItemEntity>>

    @GET("/api/users/me/todos/{id}")
    suspend fun getTodo(@Path("id") id: String): Response<ToDoItemEntity>

    @PATCH("/api/users/me/todos/{id}/complete")
    suspend fun completeTodo(@Path("id") id: String): Response<ToDoItemEntity>

    @PATCH("/api/users/me/todos/{id}/decline")
    suspend fun declineTodo(@Path("id") id: String): Response<ToDoItemEntity>

    @PATCH("/api/users/me/todos/{id}/reminder")
    suspend fun setupReminderTime(
        @Path("id") id: String,
        @Body body: ReminderTimeEntity
    ): Response<ToDoItemEntity>

    @GET("/api/users/me/todos/action-themes")
    suspend fun getActionThemes(): Response<HydraEntityCollection<ActionThemeEntity>>

    @POST("/api/users/me/todos/personal")
    suspend fun createPersonalTodo(@Body body: PersonalTodoEntity): Response<ToDoItemEntity>

    @PUT("/api/users/me/todos/personal/{id}")
    suspend fun editPersonalTodo(
        @Path("id") id: String,
        @Body body: PersonalTodoEntity
    ): Response<ToDoItemEntity>

    @DELETE("/api/users/me/todos/personal/{id}")
    suspend fun deletePersonalTodo(@Path("id") id: String): Response<Unit>

    /**
     * The to-dos about one contact, filtered by status.
     */
    @GET("/api/users/me/contacts/{contactId}/todos")
    suspend fun getVelteRel(
        @Path("contactId") contactId: String,
        @Query("status") status: String
    ): Response<HydraEntityCollection<ToDoItemEntity>>

    /**
     * The next page of a contact's to-dos: the hydra:next URL of the previous page.
     */
    @GET
    suspend fun getMoreVelteRel(@Url nextUrl: String): Response<HydraEntityCollection<ToDoItemEntity>>
}
