/*
 * A rewards contract: the first page comes from RewardsParameters, further pages come from a
 * pagination token alone, and there are single-reward details and the company list.
 */
package com.evrinex.core.rewards;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.Company;
import com.evrinex.core.widget.model.RewardItem;

import java.util.List;

public interface RewardsRepository {
    ExecutionResult<RewardsResponse> getRewards(RewardsParameters rewardsParams);

    ExecutionResult<RewardsResponse> getMoreRewards(String paginationToken);

    /**
     * Needs both the reward id and a company id to find one RewardItem.
     */
    ExecutionResult<RewardItem> getRewardDetails(String rewardId, long companyId);

    ExecutionResult<List<Company>> getCompanies();
}
