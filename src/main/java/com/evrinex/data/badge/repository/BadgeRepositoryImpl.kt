/*
 * Serves a campaign's badge list or one badge from it, preferring a per-campaign cache over the
 * remote service. Both public reads use the cache only when the campaign is cached and not
 * expired, and they fall back to fetching if the cached entity is null. Each fetch path stores the
 * raw response entity under the campaign id inside its toResource mapping, so later reads can use
 * the cache.
 */
package com.evrinex.data.badge.repository

import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.badge.repository.BadgeRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.data.EvrinexService
import com.evrinex.data.badge.cache.BadgesCache
import com.evrinex.data.common.network.refactor.apiCall

class BadgeRepositoryImpl(
    private val evrinexService: EvrinexService,
    private val cache: BadgesCache
) : BadgeRepository {

    /**
     * Returns null when no id matches; with duplicate ids the first match wins.
     */
    private fun List<BadgeItem>.findBadgeById(badgeId: Long): BadgeItem? =
        firstOrNull { it.id == badgeId }

    private fun performApiCall(campaignId: Long): ExecutionResult<List<BadgeItem>> {
        return apiCall { evrinexService.getBadges(campaignId) }
            .toResource { entity ->
                cache.put(entity, campaignId)
                entity.hydraCollection.map { it.toModel() }
            }
    }

    /**
     * One badge still needs the whole campaign list fetched and cached, then filtered by id.
     */
    private fun performApiCallForSingle(campaignId: Long, badgeId: Long): ExecutionResult<BadgeItem?> {
        return apiCall { evrinexService.getBadges(campaignId) }
            .toResource { entity ->
                cache.put(entity, campaignId)
                val badges = entity.hydraCollection.map { it.toModel() }
                // An unknown id yields a null badge inside the result, not an error.
                badges.firstOrNull { it.id == badgeId }
            }
    }

    override fun getBadges(campaignId: Long): ExecutionResult<List<BadgeItem>> {
        if (cache.isCached(campaignId) && !cache.isExpired(campaignId)) {
            val cached = cache.get(campaignId)
                ?.hydraCollection
                ?.map { it.toModel() }
            return if (cached != null) {
                ExecutionResult.Success(cached)
            } else {
                performApiCall(campaignId)
            }
        }

        return performApiCall(campaignId)
    }

    override fun getSingleBadge(campaignId: Long, badgesId: Long): ExecutionResult<BadgeItem?> {
        if (cache.isCached(campaignId) && !cache.isExpired(campaignId)) {
            val cached = cache.get(campaignId)
                ?.hydraCollection
                ?.map { it.toModel() }
            return if (cached != null) {
                // A cache hit without the requested id returns Success(null) and does not refetch.
                ExecutionResult.Success(cached.findBadgeById(badgesId))
            } else {
                performApiCallForSingle(campaignId, badgesId)
            }
        }

        return performApiCallForSingle(campaignId, badgesId)
    }
}
