/*
 * Serves tag lists from two caches: the persisted TagCache for task tags, used only while it
 * reports cached and not expired, and an in-memory list for all tags, filled by the first fetch
 * that returns tags. clearCache empties both stores.
 */
package com.evrinex.data.tag

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.tag.repository.TagsRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.tag.cache.TagCache

class TagsRepositoryImpl(
    private val tasksTagCache: TagCache,
    private val service: EvrinexService
) : TagsRepository {

    private val allTagsRuntimeCache: MutableList<Tag> = mutableListOf()

    override fun clearCache() {
        tasksTagCache.cleanAll()
        allTagsRuntimeCache.clear()
    }

    override fun getTagsForTasks(): ExecutionResult<List<Tag>> {
        return if (tasksTagCache.isCached() && !tasksTagCache.isExpired()) {
            val collection = tasksTagCache.get()
            // A cache hit whose stored collection reads back as null falls through to the network
            // call below.
            val tags = collection?.hydraCollection?.map { it.toModel() }
            if (tags != null) {
                ExecutionResult.Success(tags)
            } else {
                performApiCall()
            }
        } else {
            performApiCall()
        }
    }

    private fun performApiCall(): ExecutionResult<List<Tag>> {
        return apiCall { service.getTags() }
            .toResource { entity ->
                tasksTagCache.put(entity)
                entity.hydraCollection.map { it.toModel() }
            }
    }

    override fun getAllTags(): ExecutionResult<List<Tag>> {
        return if (allTagsRuntimeCache.isEmpty()) {
            apiCall { service.getAllTags() }
                .toResource { entity ->
                    val tags = entity.hydraCollection.map { it.toModel() }
                    // This branch only runs while the list is empty, so it holds one response; an
                    // empty response leaves it empty and the next call fetches again.
                    allTagsRuntimeCache.addAll(tags)
                    tags
                }
        } else {
            // The list itself is returned, not a copy, so a later clearCache also empties what
            // earlier callers received.
            ExecutionResult.Success(allTagsRuntimeCache)
        }
    }
}
