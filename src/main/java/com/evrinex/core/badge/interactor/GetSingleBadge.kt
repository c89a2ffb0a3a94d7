/*
 * Looks up one badge of a user by its id through the badge repository, on the IO dispatcher.
 */
package com.evrinex.core.badge.interactor

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.badge.repository.BadgeRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSingleBadge(private val badgeRepository: BadgeRepository) {
    /**
     * The badge inside the result is nullable, so a lookup can return a result that holds no
     * badge.
     */
    suspend fun execute(userId: Long, badgeId: Long): ExecutionResult<BadgeItem?> =
        withContext(Dispatchers.IO) {
            badgeRepository.getSingleBadge(userId, badgeId)
        }
}
