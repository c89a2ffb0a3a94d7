/*
 * Contract for level data: the groups of a level, or one item addressed by level, group and item
 * id.
 */
package com.evrinex.core.newlevel.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.newlevel.model.LevelGroup
import com.evrinex.core.newlevel.model.LevelItem

interface LevelRepository {
    fun getGroupedLevels(levelId: Long, levelGroupId: Long): ExecutionResult<List<LevelGroup>>
    fun getLevelDetails(levelId: Long, groupId: Long, itemId: Long): ExecutionResult<LevelItem>
}
