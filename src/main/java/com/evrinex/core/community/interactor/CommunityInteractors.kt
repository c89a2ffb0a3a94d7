/*
 * Runs each community repository call inside withContext(Dispatchers.IO) and returns its
 * ExecutionResult unchanged, so callers on the main thread can await it without doing the work
 * there. The methods share no state, and each forwards its arguments to exactly one repository
 * method with no mapping, caching or retry.
 */
package com.evrinex.core.community.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.core.community.model.ParticipationStatus
import com.evrinex.core.community.repository.CommunitiesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The community calls the community screens make, each run on Dispatchers.IO.
 */
class CommunityInteractors(private val repository: CommunitiesRepository) {

    /**
     * page is forwarded as is, so page numbering is whatever the repository uses; the same holds
     * for the other paged calls below.
     */
    suspend fun getMyCommunities(page: Int): ExecutionResult<List<Community>> =
        withContext(Dispatchers.IO) { repository.getMyCommunities(page) }

    suspend fun getAvailableCommunities(page: Int): ExecutionResult<List<Community>> =
        withContext(Dispatchers.IO) { repository.getAvailableCommunities(page) }

    suspend fun getUsersCommunities(userId: Long, page: Int): ExecutionResult<List<Community>> =
        withContext(Dispatchers.IO) { repository.getUsersCommunities(userId, page) }

    suspend fun getCommunityById(communityId: Long): ExecutionResult<Community> =
        withContext(Dispatchers.IO) { repository.getCommunityById(communityId) }

    suspend fun getCommunityTabs(communityId: Long): ExecutionResult<List<CommunityTab>> =
        withContext(Dispatchers.IO) { repository.getCommunityTabs(communityId) }

    /**
     * Calls the repository's getParticipationStatuses, despite the plural, and returns a single
     * ParticipationStatus.
     */
    suspend fun getCommunityParticipationStatus(communityId: Long): ExecutionResult<ParticipationStatus> =
        withContext(Dispatchers.IO) { repository.getParticipationStatuses(communityId) }

    /**
     * Returns the ParticipationStatus the repository gives after joining, which the caller can
     * show in place of the one it held.
     */
    suspend fun joinCommunity(communityId: Long): ExecutionResult<ParticipationStatus> =
        withContext(Dispatchers.IO) { repository.joinToCommunity(communityId) }

    suspend fun leaveCommunity(communityId: Long): ExecutionResult<ParticipationStatus> =
        withContext(Dispatchers.IO) { repository.leaveCommunity(communityId) }
}
