/*
 * Sends like and unlike requests for comments, discussions, messages and posts through
 * EvrinexService. Each method wraps one service call in apiCall and passes an empty block to
 * toResource. The caller therefore gets an ExecutionResult whose success value is just Unit. The
 * repository keeps no like state, so liking and unliking are separate, independent calls.
 */
package com.evrinex.data.like.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.like.LikesRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class LikesRepositoryImpl(
    private val service: EvrinexService,
) : LikesRepository {

    /**
     * The id goes to the service unchanged, and the same pattern repeats for each target type.
     */
    override fun likeComment(id: Long): ExecutionResult<Unit> {
        return apiCall { service.likeComment(id) }.toResource { }
    }

    override fun likeDiscussion(id: Long): ExecutionResult<Unit> {
        return apiCall { service.likeDiscussion(id) }.toResource { }
    }

    override fun likeMessage(id: Long): ExecutionResult<Unit> {
        return apiCall { service.likeMessage(id) }.toResource { }
    }

    override fun likePost(id: Long): ExecutionResult<Unit> {
        return apiCall { service.likePost(id) }.toResource { }
    }

    override fun unlikeComment(id: Long): ExecutionResult<Unit> {
        return apiCall { service.unlikeComment(id) }.toResource { }
    }

    override fun unlikeDiscussion(id: Long): ExecutionResult<Unit> {
        return apiCall { service.unlikeDiscussion(id) }.toResource { }
    }

    override fun unlikeMessage(id: Long): ExecutionResult<Unit> {
        return apiCall { service.unlikeMessage(id) }.toResource { }
    }

    override fun unlikePost(id: Long): ExecutionResult<Unit> {
        return apiCall { service.unlikePost(id) }.toResource { }
    }

}
