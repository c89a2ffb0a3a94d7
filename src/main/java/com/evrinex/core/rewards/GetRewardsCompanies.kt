/*
 * Fetches the companies from the rewards repository on the IO dispatcher and takes no arguments.
 */
package com.evrinex.core.rewards

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRewardsCompanies(
    private val repository: RewardsRepository
) {
    suspend operator fun invoke() =
        withContext(Dispatchers.IO) {
            repository.getCompanies()
        }
}
