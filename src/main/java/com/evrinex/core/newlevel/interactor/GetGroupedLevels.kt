/*
 * Use case that loads a level's groups from the repository on the IO dispatcher.
 */
package com.evrinex.core.newlevel.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.newlevel.model.LevelGroup
import com.evrinex.core.newlevel.repository.LevelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGroupedLevels(private val repository: LevelRepository) {
    suspend operator fun invoke(levelId: Long, levelGroupId: Long): ExecutionResult<List<LevelGroup>> =
        withContext(Dispatchers.IO) {
            // The repository call is not suspend, so withContext keeps its blocking work off the
            // caller's thread.
            repository.getGroupedLevels(levelId, levelGroupId)
        }
}
