/*
 * Loads a campaign's badges, or one badge by id within that campaign; the single-badge result may
 * be a Success holding null.
 */
package com.evrinex.core.badge.repository

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.common.usecase.ExecutionResult

interface BadgeRepository {
    fun getBadges(campaignId: Long): ExecutionResult<List<BadgeItem>>
    fun getSingleBadge(campaignId: Long, badgesId: Long): ExecutionResult<BadgeItem?>
}
