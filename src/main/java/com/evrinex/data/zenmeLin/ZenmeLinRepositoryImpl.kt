/*
 * Implements the feed repository on top of FeedAPI. Each method wraps its network call in apiCall,
 * which yields an ApiResult, then turns that into an ExecutionResult through toResource with a
 * mapper for the success body. The first feed page and later pages share one parser. Marking as
 * read and reporting throw away the body and return Unit.
 */
package com.evrinex.data.zenmeLin

import com.evrinex.core.zenmeLin.model.FeedResponse
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.flag.entity.toEntity

internal class ZenmeLinRepositoryImpl(
    private val feedApi: FeedAPI
) : ZenmeLinRepository {

    override suspend fun getFeed(companiesIds: List<String>): ExecutionResult<FeedResponse> {
        return parseFeedResponse(apiCall { feedApi.getFeed(companiesIds) })
    }

    override suspend fun getMoreFeed(page: String): ExecutionResult<FeedResponse> {
        return parseFeedResponse(apiCall { feedApi.getMoreFeed(page) })
    }

    override suspend fun getPostDetails(url: String): ExecutionResult<Post> {
        // The post is fetched by the url passed in, not by its id.
        return apiCall { feedApi.getPostDetails(url) }.toResource { it.toModel() }
    }

    override suspend fun markPostAsRead(id: Long): ExecutionResult<Unit> {
        return apiCall { feedApi.markPostAsRead(id) }.toResource { Unit }
    }

    override suspend fun reportPost(id: Long, body: FlagBody): ExecutionResult<Unit> {
        // The domain FlagBody is converted to its entity form before it is sent.
        return apiCall { feedApi.reportPost(id, body.toEntity()) }.toResource { Unit }
    }

    private fun parseFeedResponse(
        postListResponse: ApiResult<HydraEntityCollection<PostEntity>>
    ): ExecutionResult<FeedResponse> {
        // nextUrl is null when the collection has no pagination or no next page. Each entity is
        // mapped with PostEntity.toModel.
        return postListResponse.toResource { collection ->
            FeedResponse(
                posts = collection.hydraCollection.map(PostEntity::toModel),
                nextUrl = collection.pagination?.nextPage
            )
        }
    }
}
