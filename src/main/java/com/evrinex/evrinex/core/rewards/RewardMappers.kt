/*
 * Turns a RewardItem into card info, copying its received flag, or wraps it as a list row.
 */
package com.evrinex.evrinex.core.rewards

import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo

fun RewardItem.toCardInfo(isDetailed: Boolean): RewardCardInfo = RewardCardInfo(
    rewardItem = this,
    isReceived = received,
    isDetailed = isDetailed,
)

fun RewardItem.toCardListItem(isDetailed: Boolean): RewardListItem.RewardCardItem =
    RewardListItem.RewardCardItem(this.toCardInfo(isDetailed))
