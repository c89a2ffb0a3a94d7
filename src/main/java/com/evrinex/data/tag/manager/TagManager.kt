/*
 * Reads tags straight from TagCache, with no expiry check and no network call, and returns an
 * empty list when nothing is stored; clearing goes through the repository.
 */
package com.evrinex.data.tag.manager

import com.evrinex.core.tag.model.Tag
import com.evrinex.core.tag.repository.TagsRepository
import com.evrinex.data.tag.cache.TagCache

class TagManager(private val tagsCache: TagCache, private val tagsRepository: TagsRepository) {

    fun clearCache() {
        tagsRepository.clearCache()
    }

    fun getTags(): List<Tag> {
        val cached = tagsCache.get()?.hydraCollection
        if (cached != null) {
            return cached.map { item -> item.toModel() }
        }
        return emptyList()
    }
}
