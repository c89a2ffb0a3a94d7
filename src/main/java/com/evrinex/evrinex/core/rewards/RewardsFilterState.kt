package com.evrinex.evrinex.core.rewards

import app.levels.RewardFilter

/**
 * Company filter of the rewards screen: [CompanyFilterEmpty] carries the companies that can be
 * picked once they are loaded, [CompanyFilterSelected] the ones currently chosen.
 */
sealed class RewardsFilterState {
    data class CompanyFilterEmpty(val companies: List<RewardFilter>) : RewardsFilterState()
    data class CompanyFilterSelected(val companies: List<RewardFilter>) : RewardsFilterState()
}
