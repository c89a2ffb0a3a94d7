/*
 * Loads rewards from the repository on the IO dispatcher: the first page from filter parameters,
 * later pages from a next URL.
 */
package com.evrinex.core.rewards

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRewards(
    private val repository: RewardsRepository
) {
    suspend operator fun invoke(parameters: RewardsParameters) =
        withContext(Dispatchers.IO) {
            repository.getRewards(parameters)
        }

    /**
     * Overload for paging onward: pass a next URL, such as RewardsResponse.nextUrl, instead of
     * filters.
     */
    suspend operator fun invoke(nextUrl: String) =
        withContext(Dispatchers.IO) {
            repository.getMoreRewards(nextUrl)
        }
}
