/*
 * Loads one post by its id, running the repository call on the IO dispatcher so blocking work
 * stays off the caller's thread, and returns its result unchanged.
 */
package com.evrinex.core.zenmeLin.interactor

import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPostDetails(private val repository: ZenmeLinRepository) {
    suspend operator fun invoke(postId: String): ExecutionResult<Post> = withContext(Dispatchers.IO) {
        repository.getPostDetails(postId)
    }
}
