/*
 * Reports a post by sending its numeric id and a FlagBody to the repository on the IO dispatcher,
 * returning the repository's ExecutionResult as the outcome, unchanged.
 */
package com.evrinex.core.zenmeLin.interactor

import com.evrinex.core.zenmeLin.repository.ZenmeLinRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.flag.model.FlagBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportPost(private val repository: ZenmeLinRepository) {

    suspend operator fun invoke(postId: Long, flagBody: FlagBody): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            repository.reportPost(postId, flagBody )
        }
    }
}
