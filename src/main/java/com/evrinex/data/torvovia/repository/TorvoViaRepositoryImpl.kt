/*
 * Each repository method sends its request through the service inside apiCall, then turns the
 * response into an ExecutionResult with toResource, whose lambda either maps the response entity
 * to a core model or ignores it. Domain inputs become request entities before they are sent: body
 * models go through toEntity, access types go as lowercased enum names, and id lists are wrapped
 * in body entities. The three paged listing methods share getDLEntityCollection, so changing how a
 * page is mapped affects the regular, QuasaVia and shared listings together. The injected service
 * is the class's only state.
 */
package com.evrinex.data.torvovia.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvovia.model.DLInternalAccess
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.repository.TorvoViaRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.community.entity.CommunityEntity
import com.evrinex.data.torvovia.entity.CloneItemBodyEntity
import com.evrinex.data.torvovia.entity.CommunitiesAccessEntity
import com.evrinex.data.torvovia.entity.DLInternalAccessEntity
import com.evrinex.data.torvovia.entity.DLUsersAccessEntity
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity
import com.evrinex.data.torvovia.entity.DuplicateItemBodyEntity
import com.evrinex.data.torvovia.entity.MoveItemBodyEntity
import com.evrinex.data.torvovia.entity.UsersAccessEntity
import com.evrinex.data.torvovia.entity.toEntity
import retrofit2.Call

class TorvoViaRepositoryImpl(private val service: EvrinexService): TorvoViaRepository {

    override fun getDLItem(itemId: String): ExecutionResult<TorvoViaItem> {
        return apiCall { service.getDLItem(itemId) }
            .toResource { it.toModel() }
    }

    /**
     * The three listing methods differ only in the service call they pass as a lambda, so the Call
     * is built only when apiCall invokes it.
     */
    override fun getDLItems(parentId: String, page: Int, order: String): ExecutionResult<DLFilesResponse> {
        return getDLEntityCollection {
            service.getDLItems(parentId, page, order)
        }
    }

    override fun getQuasaViaItem(id: String): ExecutionResult<TorvoViaItem> {
        return apiCall { service.getQuasaViaItem(id) }
            .toResource { it.toModel() }
    }

    override fun getQuasaViaItems(parentId: String, page: Int, order: String): ExecutionResult<DLFilesResponse> {
        return getDLEntityCollection {
            service.getQuasaViaItems(parentId, page, order)
        }
    }

    override fun getSharedDLItem(id: String): ExecutionResult<TorvoViaItem> {
        return apiCall { service.getSharedDLItem(id) }
            .toResource { it.toModel() }
    }

    override fun getSharedDLItems(parentId: String, page: Int, order: String): ExecutionResult<DLFilesResponse> {
        return getDLEntityCollection {
            service.getSharedDLItems(parentId, page, order)
        }
    }

    /**
     * The empty mapping lambda ignores the response body, so the result tells the caller only
     * about success or failure.
     */
    override fun cloneQuasaViaItem(id: List<Long>): ExecutionResult<Unit> {
        return apiCall { service.cloneQuasaViaItem(CloneItemBodyEntity(id)) }
            .toResource { }
    }

    override fun createQuasaViaItem(quasaViaItemBody: QuasaViaItemBody): ExecutionResult<TorvoViaItem> {
        return apiCall { service.createQuasaViaItem(quasaViaItemBody.toEntity()) }
            .toResource { it.toModel() }
    }

    override fun deleteQuasaViaItem(id: Long): ExecutionResult<Unit> {
        return apiCall { service.deleteQuasaViaItem(id) }
            .toResource { }
    }

    /**
     * A null id is put into DuplicateItemBodyEntity unchanged, next to the children ids.
     */
    override fun duplicateDLItem(id: Long?, children: List<Long>): ExecutionResult<Unit> {
        return apiCall { service.duplicateDLItem(DuplicateItemBodyEntity(id, children)) }
            .toResource { }
    }

    override fun editQuasaViaItem(id: Long, body: QuasaViaItemBody): ExecutionResult<TorvoViaItem> {
        return apiCall { service.editQuasaViaItem(id, body.toEntity()) }
            .toResource { it.toModel() }
    }

    override fun generateInternalSharingLink(id: Long): ExecutionResult<String> {
        // orEmpty makes callers receive an empty String instead of null when the response carries
        // no internal sharing link.
        return apiCall { service.generateInternalSharingLink(id) }
            .toResource { it.toModel().internalSharingLink.orEmpty() }
    }

    override fun getInternalAccessCommunities(id: Long): ExecutionResult<List<Community>> {
        // Only the hydraCollection of the response is mapped, so any pagination the response
        // carries is not passed on to callers.
        return apiCall { service.getInternalAccessCommunities(id) }
            .toResource { it.hydraCollection.map(CommunityEntity::toModel) }
    }

    override fun getInternalAccessUsers(id: Long, access: AccessType, page: Int): ExecutionResult<List<DLInternalAccess>> {
        // The access query value is the lowercased enum constant name, so renaming an AccessType
        // constant changes what is sent. Paging is driven by the page number, because the returned
        // list carries no next-page link.
        return apiCall { service.getInternalAccessUsers(id, access.name.lowercase(), page) }
            .toResource { it.hydraCollection.map(DLInternalAccessEntity::toModel) }
    }

    override fun moveQuasaViaItem(id: Long?, children: List<Long>): ExecutionResult<Unit> {
        // As with duplicateDLItem, a nullable id and the children ids are sent together in one
        // body entity.
        return apiCall { service.moveQuasaViaItem(MoveItemBodyEntity(id, children)) }
            .toResource { }
    }

    override fun updateCommunityAccess(id: Long, communityIds: List<Long>): ExecutionResult<Unit> {
        // All community ids go in one body, so a single request sets access for the whole list.
        return apiCall { service.updateDLItemCommunitiesAccess(id, CommunitiesAccessEntity(communityIds)) }
            .toResource { }
    }

    override fun updateUserAccess(id: Long, userId: Long, access: AccessType): ExecutionResult<Unit> {
        // The single user and access pair is wrapped in a one-element list, so each call updates
        // exactly one user. The access value is lowercased the same way as in
        // getInternalAccessUsers.
        return apiCall { service.updateDLItemUsersAccess(id, UsersAccessEntity(listOf(DLUsersAccessEntity(userId, access.name.lowercase())))) }
            .toResource { }
    }

    // Maps a page of library item entities to models together with the next page link
    private fun getDLEntityCollection(
        call: () -> Call<HydraEntityCollection<TorvoViaItemEntity>>
    ) = apiCall(call)
        .toResource {
            // nextPage is null when pagination is absent or has no next page, and callers can use
            // that null to stop requesting further pages.
            DLFilesResponse(
                it.hydraCollection.map(TorvoViaItemEntity::toModel),
                it.pagination?.nextPage
            )
        }
}
