/*
 * Fetches one reward's details by uuid for a given user, calling the rewards repository on the IO
 * dispatcher.
 */
package com.evrinex.core.rewards

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRewardDetails(
    private val repository: RewardsRepository
) {
    suspend operator fun invoke(
        uuid: String,
        userId: Long
    ) = withContext(Dispatchers.IO) {
        repository.getRewardDetails(uuid, userId)
    }
}
