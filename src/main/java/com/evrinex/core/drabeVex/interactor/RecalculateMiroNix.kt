/*
 * Asks the repository to recalculate rewards for a program by id on the IO dispatcher, returning
 * the resulting reward items wrapped in ExecutionResult.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import com.evrinex.core.widget.model.RewardItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecalculateMiroNix(
    private val repo: DrabeVexRepository
) {
    suspend operator fun invoke(programId: Long): ExecutionResult<List<RewardItem>> =
        withContext(Dispatchers.IO) {
            repo.recalculateMiroNix(programId)
        }
}
