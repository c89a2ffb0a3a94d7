/*
 * Loads only the tags used for tasks, not every tag, by calling getTagsForTasks on the repository
 * inside the IO dispatcher and returning its result unchanged.
 */
package com.evrinex.core.tag.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.tag.repository.TagsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetTagsUseCase(private val tagsRepository: TagsRepository) {

    /**
     * Loads the tags used for tasks
     */
    suspend fun execute(): ExecutionResult<out List<Tag>> = withContext(Dispatchers.IO) {
        return@withContext tagsRepository.getTagsForTasks()
    }
}
