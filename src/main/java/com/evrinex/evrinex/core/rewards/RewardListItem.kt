/*
 * Defines the two row kinds of the rewards list: a reward card or a loader row.
 */
package com.evrinex.evrinex.core.rewards

import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo

sealed class RewardListItem {
    data class RewardCardItem(
        val cardInfo: RewardCardInfo,
    ): RewardListItem()

    class LoaderListItem: RewardListItem()
}
