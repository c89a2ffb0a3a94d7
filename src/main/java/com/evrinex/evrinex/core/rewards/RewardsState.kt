/*
 * Screen states for the rewards list; the loaded and error states both carry a list of reward
 * rows.
 */
package com.evrinex.evrinex.core.rewards

sealed class RewardsState {
    data object RewardsLoading : RewardsState()
    data class RewardsLoaded(val rewards: List<RewardListItem>, val scrollToTop: Boolean) : RewardsState()
    data class Error(val message: String?, val rewards: List<RewardListItem>) : RewardsState()
    data object Loading : RewardsState()
    data object NoData : RewardsState()
}
