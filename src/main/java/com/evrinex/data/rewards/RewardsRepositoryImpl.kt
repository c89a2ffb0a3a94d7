/*
 * Loads rewards page by page: the first page by company, earned and search filters, and each later
 * page by the next-page URL from the previous response. Both list calls share toRewardsResponse,
 * which maps the items and passes the pagination link on as nextUrl.
 */
package com.evrinex.data.rewards

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.rewards.RewardsParameters
import com.evrinex.core.rewards.RewardsRepository
import com.evrinex.core.rewards.RewardsResponse
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.widget.entity.RewardItemEntity

/**
 * The user's rewards, paged by the hydra:next URL of the previous page.
 */
class RewardsRepositoryImpl(private val service: EvrinexService) : RewardsRepository {

    override fun getRewards(rewardsParams: RewardsParameters): ExecutionResult<RewardsResponse> =
        apiCall {
            service.getRewards(rewardsParams.companies, rewardsParams.earned, rewardsParams.searchQuery)
        }.toRewardsResponse()

    /**
     * paginationToken is the nextUrl from an earlier RewardsResponse. Only that token is sent
     * here; no filters are passed.
     */
    override fun getMoreRewards(paginationToken: String): ExecutionResult<RewardsResponse> =
        apiCall { service.getRewards(paginationToken) }.toRewardsResponse()

    override fun getRewardDetails(rewardId: String, companyId: Long): ExecutionResult<RewardItem> =
        apiCall { service.getRewardDetails(rewardId, companyId) }.toResource { it.toModel() }

    override fun getCompanies(): ExecutionResult<List<Company>> =
        apiCall { service.getRewardsCompanies() }.toResource { collection ->
            collection.hydraCollection.map { it.toModel() }
        }

    /**
     * nextUrl is null when the response has no pagination block or no next page, which leaves the
     * caller with no token for getMoreRewards.
     */
    private fun ApiResult<HydraEntityCollection<RewardItemEntity>>.toRewardsResponse() =
        toResource { collection ->
            RewardsResponse(
                rewards = collection.hydraCollection.map { it.toModel() },
                nextUrl = collection.pagination?.nextPage
            )
        }
}
