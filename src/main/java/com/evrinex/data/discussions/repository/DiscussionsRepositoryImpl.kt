/*
 * Implements the core discussions repository on top of the service. Each method wraps one service
 * call in apiCall, then turns the result into an ExecutionResult with toResource, mapping response
 * entities to core models. Paged endpoints return a wrapper whose hydraCollection list is mapped
 * item by item.
 */
package com.evrinex.data.discussions.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.discussions.model.DiscussionBody
import com.evrinex.core.discussions.repository.DiscussionsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.discussions.entity.toEntity
import com.evrinex.data.discussions.entity.DiscussionEntity

class DiscussionsRepositoryImpl(
    private val service: EvrinexService
) : DiscussionsRepository {

    /**
     * The core body is converted to its entity form before it is sent, and the returned entity is
     * mapped back with toModel.
     */
    override fun createDiscussion(body: DiscussionBody): ExecutionResult<Discussion> =
        apiCall { service.createDiscussion(body.toEntity()) }.toResource { it.toModel() }

    /**
     * The page number and community id list are passed through unchanged; only the inner
     * hydraCollection list reaches callers.
     */
    override fun getAvailableDiscussions(page: Int, communities: List<Long>): ExecutionResult<List<Discussion>> =
        apiCall { service.getAvailableDiscussions(page, communities) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    override fun getDiscussionById(id: Long): ExecutionResult<Discussion> =
        apiCall { service.getDiscussionById(id) }.toResource { it.toModel() }

    override fun getDiscussionsByCommunityId(id: Long, page: Int): ExecutionResult<List<Discussion>> =
        apiCall { service.getDiscussionsByCommunityId(id, page) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    /**
     * The empty lambda drops the response content, so success carries only Unit.
     */
    override fun markAsRead(id: Long): ExecutionResult<Unit> =
        apiCall { service.markDiscussionAsRead(id) }.toResource { }
}
