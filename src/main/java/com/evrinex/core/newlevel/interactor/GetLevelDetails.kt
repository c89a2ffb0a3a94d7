/*
 * Use case that loads one level item, addressed by level, group and item id, on the IO dispatcher.
 */
package com.evrinex.core.newlevel.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.repository.LevelRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLevelDetails(private val repository: LevelRepository) {
    suspend operator fun invoke(levelId: Long, groupId: Long, itemId: Long): ExecutionResult<LevelItem> =
        withContext(Dispatchers.IO) {
            // Callers may invoke this from the main thread, because the blocking call runs on IO.
            repository.getLevelDetails(levelId, groupId, itemId)
        }
}
