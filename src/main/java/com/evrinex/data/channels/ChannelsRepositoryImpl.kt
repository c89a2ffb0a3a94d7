/*
 * Fetches channels and channel companies through EvrinexService and turns the results into core
 * models. Each method wraps its service call in apiCall and uses toResource to map a successful
 * hydra collection. getChannels and getMoreChannels differ only in the service call they make, and
 * both pass the result to parseChannelsResponse.
 */
package com.evrinex.data.channels

import com.evrinex.core.channels.ChannelsRepository
import com.evrinex.core.channels.model.ChannelsResponse
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.EvrinexService
import com.evrinex.data.channels.entity.ChannelEntity
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall

/**
 * Maps Evrinex API results into core models; any error result from apiCall is carried through
 * toResource rather than thrown here.
 */
internal class ChannelsRepositoryImpl(private val service: EvrinexService) : ChannelsRepository {


    /**
     * Companies are added in the order the API returns them, so an empty collection yields an
     * empty list.
     */
    override suspend fun getChannelCompanies(): ExecutionResult<List<Company>> =
        apiCall { service.getChannelCompanies() }
            .toResource { hydraCollection ->
                val data = mutableListOf<Company>()
                hydraCollection.hydraCollection.forEach { company ->
                    data.add(company.toModel())
                }
                data
            }

    /**
     * nextUrl comes from pagination.nextPage and is null when the response carries no pagination
     * block.
     */
    private fun parseChannelsResponse(result: ApiResult<HydraEntityCollection<ChannelEntity>>):
            ExecutionResult<ChannelsResponse> {
        return result.toResource { hydraCollection ->
            ChannelsResponse(
                channels = hydraCollection.hydraCollection.map { it.toModel() },
                nextUrl = hydraCollection.pagination?.nextPage,
            )
        }
    }

    override suspend fun getChannels(companyIds: List<String>): ExecutionResult<ChannelsResponse> {
        return parseChannelsResponse(apiCall { service.getChannels(companyIds) })
    }

    /**
     * The response string is handed to the service unchanged.
     */
    override suspend fun getMoreChannels(response: String): ExecutionResult<ChannelsResponse> {
        return parseChannelsResponse(apiCall { service.getMoreChannels(response) })
    }
}
