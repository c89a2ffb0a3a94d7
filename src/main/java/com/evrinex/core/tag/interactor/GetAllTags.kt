/*
 * Fetches every tag from the repository, switching to the IO dispatcher so a caller on the main
 * thread is not blocked while it runs.
 */
package com.evrinex.core.tag.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.tag.repository.TagsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllTags(private val repository: TagsRepository) {

    /**
     * Get all available tags
     */
    suspend operator fun invoke(): ExecutionResult<out List<Tag>> = withContext(Dispatchers.IO) {
        // The repository's result is returned unchanged, success or failure.
        return@withContext repository.getAllTags()
    }

}
