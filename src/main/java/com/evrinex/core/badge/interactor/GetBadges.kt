/*
 * Loads a user's badges from the badge repository on the IO dispatcher.
 */
package com.evrinex.core.badge.interactor

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.badge.repository.BadgeRepository
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetBadges(private val badgeRepository: BadgeRepository) {
    /**
     * The out projection lets the repository return an ExecutionResult of any subtype of
     * List<BadgeItem>.
     */
    suspend fun execute(userId: Long): ExecutionResult<out List<BadgeItem>> =
        withContext(Dispatchers.IO) {
            badgeRepository.getBadges(userId)
        }
}
