/*
 * Use case returning the repository's channel company list, with the repository call moved onto
 * the IO dispatcher.
 */
package com.evrinex.core.channels

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetChannelCompanies(
    private val channelsRepository: ChannelsRepository
) {

    /**
     * The repository's ExecutionResult is returned as is.
     */
    suspend operator fun invoke(): ExecutionResult<List<Company>> = withContext(Dispatchers.IO) {
        channelsRepository.getChannelCompanies()
    }

}
