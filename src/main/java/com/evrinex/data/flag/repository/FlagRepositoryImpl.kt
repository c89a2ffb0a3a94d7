/*
 * Sends flag and unflag requests for comments and discussions to the remote service. Flag reasons
 * are read from a local cache when it holds an unexpired entry, and from the network otherwise.
 * Fresh network results are written back to that cache.
 */
package com.evrinex.data.flag.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.core.flag.model.FlagReason
import com.evrinex.core.flag.repository.FlagRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.flag.cache.FlagReasonCache
import com.evrinex.data.flag.entity.toEntity

class FlagRepositoryImpl(
    private val flagReasonCache: FlagReasonCache,
    private val service: EvrinexService
) : FlagRepository {

    /**
     * The empty block passed to toResource maps no response data, so the result carries Unit.
     */
    override fun flagComment(commentId: Long, body: FlagBody) =
        apiCall { service.flagComment(commentId, body.toEntity()) }
            .toResource { }

    override fun flagDiscussion(discussionId: Long, body: FlagBody) =
        apiCall { service.flagDiscussion(discussionId, body.toEntity()) }
            .toResource { }

    override fun getFlagReasons(): ExecutionResult<List<FlagReason>> {
        // An entry that is cached but expired skips this branch and goes to the network.
        if (flagReasonCache.isCached() && !flagReasonCache.isExpired()) {
            val entity = flagReasonCache.get()
            // A null entity or null hydraCollection yields null here. An empty list still counts
            // as usable and is returned.
            val reasons = entity?.hydraCollection?.map { it.toModel() }
            // Fall back to the network when the cache holds nothing usable
            if (reasons != null) {
                return ExecutionResult.Success(reasons)
            }
        }

        return apiCall { service.getFlagReasons() }
            .toResource {
                // The raw entity is stored before mapping, so later calls skip the network while
                // isExpired stays false.
                flagReasonCache.put(it)
                it.hydraCollection.map { it.toModel() }
            }
    }

    override fun unFlagComment(commentId: Long) =
        apiCall { service.unFlagComment(commentId) }
            .toResource { }

    override fun unFlagDiscussion(discussionId: Long) =
        apiCall { service.unFlagDiscussion(discussionId) }
            .toResource { }
}
