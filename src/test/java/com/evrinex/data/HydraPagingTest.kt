package com.evrinex.data

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmantodo.model.LoadTodoItemsParams
import com.evrinex.core.oppmantodo.model.TodoListResponse
import com.evrinex.data.oppmantodos.TorveFenTodosRepositoryImpl
import com.evrinex.data.oppmantodos.remote.TodosAPI
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Hydra collection read over HTTP and mapped to the domain model, then its next page followed
 * through the hydra:next URL the first page gave.
 */
class HydraPagingTest {

    /**
     * The first page holds two of three items plus a hydra:next link. The second item has no
     * remind_at or action_theme, so the mapping must accept missing optional fields.
     */
    private val firstPage = """{"@id":"/api/users/me/todos","@type":"hydra:Collection","hydra:totalItems":3,
        "hydra:member":[{"id":"t1","title":"Call Ann","status":"pending","remind_at":"2026-12-18T09:00:00+00:00",
          "action_theme":{"id":"th1","title":"Follow up"}},
          {"id":"t2","title":"Send the catalogue","status":"pending"}],
        "hydra:view":{"@id":"/api/users/me/todos?offset=0","hydra:next":"/api/users/me/todos?status=pending&offset=2"}}"""
    /**
     * This page has no hydra:next in its view, so it maps to a null nextUrl, which marks the end.
     */
    private val lastPage = """{"hydra:totalItems":3,"hydra:member":[{"id":"t3","title":"Thank Bo","status":"pending"}],
        "hydra:view":{"@id":"/api/users/me/todos?offset=2"}}"""

    @Test
    fun todoPagesAreMappedAndTheNextPageIsFollowed() = LoopbackServer { exchange, _ ->
        if (exchange.requestURI.rawQuery.contains("offset=2")) 200 to lastPage else 200 to firstPage
    }.use { server ->
        val api = Retrofit.Builder().baseUrl(server.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TodosAPI::class.java)
        val repository = TorveFenTodosRepositoryImpl(api)

        val first = runBlocking { repository.loadTodos(LoadTodoItemsParams(status = "pending")) }
        assertTrue(first is ExecutionResult.Success)
        val page = (first as ExecutionResult.Success<TodoListResponse>).data
        assertEquals(listOf("Call Ann", "Send the catalogue"), page.todoList.map { it.title })
        assertEquals("Follow up", page.todoList[0].actionTheme?.title)
        assertEquals(3, page.totalItems)
        // nextUrl is the raw hydra:next path rather than a full URL, and it is passed back
        // unchanged to load the following page.
        assertEquals("/api/users/me/todos?status=pending&offset=2", page.nextUrl)
        // The recorded line is URL-decoded so the bracketed order parameter can be matched
        // literally. The repository sends an ascending expire_at order alongside the status
        // filter.
        val request = URLDecoder.decode(server.requests[0], "UTF-8")
        assertTrue(request, request.startsWith("GET /api/users/me/todos?"))
        assertTrue(request, request.contains("status=pending") && request.contains("order[expire_at]=asc"))

        val next = runBlocking { repository.loadMoreVelteRel(page.nextUrl!!) }
        val nextPage = (next as ExecutionResult.Success<TodoListResponse>).data
        assertEquals(listOf("Thank Bo"), nextPage.todoList.map { it.title })
        assertNull(nextPage.nextUrl)
        // The second request uses the path and query exactly as the first page gave them. The
        // trailing "null" is the absent Authorization header, since this client adds none.
        assertEquals("GET /api/users/me/todos?status=pending&offset=2 null", server.requests[1])
    }
}
