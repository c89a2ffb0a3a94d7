/*
 * Implements the communities repository by calling the remote service and turning each response
 * into core models. Each method runs its service call through apiCall and hands a mapping to
 * toResource, which yields the ExecutionResult. List endpoints unwrap hydraCollection and map
 * every item. Single-object endpoints map the body directly. The class holds no state besides the
 * service.
 */
package com.evrinex.data.community.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.core.community.model.ParticipationStatus
import com.evrinex.core.community.repository.CommunitiesRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

/**
 * Internal visibility means code outside this module reaches the class only through the
 * CommunitiesRepository interface.
 */
internal class CommunitiesRepositoryImpl(
    private val service: EvrinexService,
) : CommunitiesRepository {

    /**
     * Filters use toCommunityFilter, whereas the community lists below use toModel.
     */
    override fun getDiscussionCommunityFilters(): ExecutionResult<List<CommunityFilter>> =
        apiCall { service.getDiscussionCommunityFilters() }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toCommunityFilter() }
        }

    override fun getUplineCommunities(uplineId: String): ExecutionResult<List<Community>> =
        apiCall { service.getUplineCommunities(uplineId) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    /**
     * The page number goes to the service unchanged, and only that page's items are returned, so
     * callers must request further pages themselves.
     */
    override fun getMyCommunities(page: Int): ExecutionResult<List<Community>> =
        apiCall { service.getMyCommunities(page) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    override fun getUsersCommunities(userId: Long, page: Int): ExecutionResult<List<Community>> =
        apiCall { service.getUsersCommunities(userId, page) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    // <editor-fold desc="Discover">
    override fun getAvailableCommunities(page: Int): ExecutionResult<List<Community>> =
        apiCall { service.getAvailableCommunities(page) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }
    /**
     * Unlike getMyCommunities, this takes no page and returns whatever a single call yields.
     */
    override fun getAllMyCommunities(): ExecutionResult<List<Community>> =
        apiCall { service.getAllMyCommunities() }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    override fun getFeaturedCommunities(page: Int): ExecutionResult<List<Community>> =
        apiCall { service.getFeaturedCommunities(page) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.map { it.toModel() }
        }

    // </editor-fold>

    // <editor-fold desc="Community card">
    override fun getCommunityById(id: Long): ExecutionResult<Community> =
        apiCall { service.getCommunityById(id) }.toResource { it.toModel() }

    /**
     * filterNotNull drops null items before toModel runs. The when must cover every CommunityTab
     * subtype to compile, so a new tab variant needs its own branch here. The numeric id is stored
     * as text, so 42 becomes "42".
     */
    override fun getCommunityTabs(communityId: Long): ExecutionResult<List<CommunityTab>> =
        apiCall { service.getCommunityTabs(communityId) }.toResource { hydraCollection ->
            hydraCollection.hydraCollection.filterNotNull().map {
                // The tab entity has no community id field, so the requested id is set on each
                // model.
                when (val tab = it.toModel()) {
                    is CommunityTab.CommunityWidgetsTab -> tab.copy(communityId = communityId.toString())
                    is CommunityTab.CommunityTasksTab -> tab.copy(communityId = communityId.toString())
                    is CommunityTab.CommunityLeaderboardsTab -> tab.copy(communityId = communityId.toString())
                }
            }
        }

    /**
     * Returns the status for the signed-in user in that community, mapped from the response body.
     */
    override fun getParticipationStatuses(communityId: Long): ExecutionResult<ParticipationStatus> =
        apiCall { service.getParticipationStatuses(communityId) }.toResource { it.toModel() }


    /**
     * Returns the status the server reports after joining, so callers can update their state
     * without calling getParticipationStatuses.
     */
    override fun joinToCommunity(communityId: Long): ExecutionResult<ParticipationStatus> =
        apiCall { service.joinToCommunity(communityId) }.toResource { it.toModel() }

    /**
     * Like joinToCommunity, returns the resulting status taken from the response.
     */
    override fun leaveCommunity(communityId: Long): ExecutionResult<ParticipationStatus> =
        apiCall { service.leaveCommunity(communityId) }.toResource { it.toModel() }

    // </editor-fold>
}
