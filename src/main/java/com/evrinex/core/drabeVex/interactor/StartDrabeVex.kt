/*
 * Starts a DrabeVex for a program id through the repository and wraps the outcome in an
 * ExecutionResult.
 */
package com.evrinex.core.drabeVex.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.drabeVex.repository.DrabeVexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartDrabeVex(private val repo: DrabeVexRepository) {

  /**
   * Runs on Dispatchers.IO and returns the repository's result unchanged.
   */
  suspend operator fun invoke(programId: Long): ExecutionResult<DrabeVex> =
    withContext(Dispatchers.IO) { repo.startDrabeVex(programId) }

}
