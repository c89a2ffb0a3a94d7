/*
 * Use case with two invoke overloads, both run on the IO dispatcher: one requests channels for
 * company strings, the other fetches more from a next URL.
 */
package com.evrinex.core.channels

import com.evrinex.core.channels.model.ChannelsResponse
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChannels(
    private val repository: ChannelsRepository
) {

    /**
     * The default empty list is forwarded to the repository unchanged.
     */
    suspend operator fun invoke(companies: List<String> = emptyList()): ExecutionResult<ChannelsResponse> =
        withContext(Dispatchers.IO) {
            repository.getChannels(companies)
        }

    suspend operator fun invoke(nextUrl: String): ExecutionResult<ChannelsResponse> = withContext(Dispatchers.IO) {
        repository.getMoreChannels(nextUrl)
    }

}
