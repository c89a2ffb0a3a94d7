/*
 * Serves user data by calling the remote service inside apiCall and turning each response into
 * core models with toResource. Only getMyDetails touches the cache. It answers from a cached
 * entity when one maps, and otherwise fetches the user and stores the fetched entity.
 * getMyDetailsRemote fetches without reading or writing the cache. The paged teammate lookups
 * return contacts with a next-page URL, which getMoreTodoRelatedUsers takes back to load the
 * following page.
 */
package com.evrinex.data.user.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.user.model.MarkType
import com.evrinex.core.user.model.TeammatesResponse
import com.evrinex.core.user.model.User
import com.evrinex.core.user.repository.UserRepositoryNew
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.user.cache.RWUserCache

internal class UserRepositoryImpl(
    private val userCache: RWUserCache,
    private val service: EvrinexService,
) : UserRepositoryNew {

    override fun dataAttributes(): ExecutionResult<List<CustomAttribute>> = apiCall {
        service.dataAttributes()
    }.toResource { response ->
        response.hydraCollection.map { it.toModel() }
    }

    /**
     * nextUrl is a URL taken from an earlier TeammatesResponse. A null nextPage, or a response
     * with no pagination, gives a null nextUrl in the result.
     */
    override fun getMoreTodoRelatedUsers(nextUrl: String): ExecutionResult<TeammatesResponse> = apiCall {
        service.getMoreTodoRelatedUsers(nextUrl)
    }.toResource { response ->
        TeammatesResponse(
            contacts = response.hydraCollection.map { it.toModel() },
            nextUrl = response.pagination?.nextPage
        )
    }

    override fun getMyDetails(): ExecutionResult<User> {
        if (userCache.isCached()) {
            // If the cache reports an entry but get() or toModel() yields null, control falls
            // through to the network call instead of returning.
            userCache.get()?.toModel()?.let {
                return ExecutionResult.Success(it)
            }
        }
        return apiCall { service.getMyUser() }.toResource { userEntity ->
            userEntity.toModel().also {
                // The raw entity is stored, not the mapped User, so each later cache hit maps it
                // again.
                userCache.put(userEntity)
            }
        }
    }

    /**
     * This never updates the cache, so getMyDetails can keep returning the older cached user.
     */
    override fun getMyDetailsRemote(): ExecutionResult<User> = apiCall {
        service.getMyUser()
    }.toResource { response ->
        response.toModel()
    }

    override fun getMyTeammates(page: Int, search: String?): ExecutionResult<List<User>> = apiCall {
        service.getMyTeammates(page = page, search = search)
    }.toResource { teammatesResponse ->
        teammatesResponse.hydraCollection.map { it.toModel() }
    }

    override fun getTodoRelatedUsers(query: String): ExecutionResult<TeammatesResponse> = apiCall {
        service.getMyTeammatesForTodo(fullName = query)
    }.toResource { teammatesResponse ->
        TeammatesResponse(
            contacts = teammatesResponse.hydraCollection.map { it.toModel() },
            nextUrl = teammatesResponse.pagination?.nextPage
        )
    }

    override fun markUser(userId: Long, markType: MarkType): ExecutionResult<Unit> = apiCall {
        // The marker sent is markType.toString() lowercased, and unmarkUser builds it the same
        // way. The empty toResource block discards the response body and yields Unit.
        service.markUser(userId, markType.toString().lowercase())
    }.toResource { }

    override fun requestAccountDeletion(): ExecutionResult<Unit> = apiCall {
        service.requestAccountDeletion()
    }.toResource { }

    override fun unmarkUser(userId: Long, markType: MarkType): ExecutionResult<Unit> = apiCall {
        service.unmarkUser(userId, markType.toString().lowercase())
    }.toResource { }

}
