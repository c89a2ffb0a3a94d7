/*
 * Implements the dashboard repository by calling the remote service and converting its collection
 * responses into core models. Each public method wraps one service call in apiCall and passes the
 * result through toResource with a mapping lambda, so the methods differ mainly in the service
 * call and the mapping. The two user-list queries share parseUsersResponse and toSortOrderMap. The
 * filter queries map either entity objects or plain name strings into CommonDashboardFilter. The
 * class keeps no state besides the injected service.
 */
package com.evrinex.data.dashboard

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.dashboard.DashboardRepository
import com.evrinex.core.dashboard.model.CommonDashboardFilter
import com.evrinex.core.dashboard.model.DashboardAttribute
import com.evrinex.core.dashboard.model.DashboardFilterType
import com.evrinex.core.dashboard.model.DashboardParams
import com.evrinex.core.dashboard.model.DashboardUsersResponse
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall

class DashboardRepositoryImpl(
    private val service: EvrinexService,
) : DashboardRepository {

    /**
     * Shared by both user-list queries: it turns the collection members into DashboardUser models
     * and carries the search template along, which is null when the response has no search block.
     */
    private fun parseUsersResponse(
        result: ApiResult<HydraEntityCollection<DashboardUserEntity>>,
    ): ExecutionResult<DashboardUsersResponse> {
        return result.toResource { collection ->
            DashboardUsersResponse(
                collection.hydraCollection.map { it.toModel() },
                collection.search?.template,
            )
        }
    }

    override fun getDashboardLevelFilters(
        dashboardId: String,
        overviewId: Long,
        filterType: DashboardFilterType,
    ): ExecutionResult<List<CommonDashboardFilter>> {
        return apiCall {
            // The enum constant's name is lowercased for the request, so a constant named LEVEL
            // would be sent as "level".
            service.getDashboardLevelFilters(dashboardId, overviewId, filterType.name.lowercase(),)
        }.toResource {
            it.hydraCollection.map { level -> level.toModel() }
        }
    }

    override fun getDashboardAttributeLevelFilters(
        attributeId: String,
        overviewId: Long,
        filterType: DashboardFilterType,
    ): ExecutionResult<List<CommonDashboardFilter>> {
        return apiCall {
            service.getDashboardAttributeLevelFilters(attributeId, overviewId, filterType.name.lowercase())
        }.toResource {
            it.hydraCollection.map { level -> level.toModel() }
        }
    }

    override fun getDashboardNameFilters(dashboardId: String, overViewId: Long): ExecutionResult<List<CommonDashboardFilter>> {
        return apiCall {
            // The service returns bare names, so each name serves as both the filter id and its
            // title.
            service.getDashboardNameFilters(dashboardId, overViewId)
        }.toResource { names ->
            names.hydraCollection.map { name -> CommonDashboardFilter(name, name) }
        }
    }

    override fun getDashboardAttributeNameFilters(attributeId: String, overViewId: Long): ExecutionResult<List<CommonDashboardFilter>> {
        return apiCall {
            service.getDashboardAttributeNameFilters(attributeId, overViewId)
        }.toResource { names ->
            names.hydraCollection.map { name -> CommonDashboardFilter(name, name) }
        }
    }

    override fun getDashboardAttributes(userId: Long, programId: Long, overviewId: String): ExecutionResult<List<DashboardAttribute>> {
        return apiCall {
            service.getDashboardAttributes(userId, programId, overviewId)
        }.toResource { attributes ->
            attributes.hydraCollection.map { it.toModel() }
        }
    }

    // Turns a "field=direction" sort string into a single-entry map
    private fun toSortOrderMap(sortOrder: String): Map<String, String> {
        // Without "=" the split yields one part, so first and last are the same: "name" becomes
        // name to name. With several "=", the middle parts are dropped: "a=b=c" becomes a to c,
        // while "date=desc" becomes date to desc.
        val parts = sortOrder.split("=")
        return mapOf(parts.first() to parts.last())
    }

    override fun getDashboardUsers(
        userId: Long,
        programId: Long,
        overviewId: String,
        dashboardParams: DashboardParams,
        page: Int,
        itemsPerPage: Int,
    ): ExecutionResult<DashboardUsersResponse> {
        // The sort string is turned into a map by toSortOrderMap before the call, and the raw
        // result goes to parseUsersResponse so both user queries share one mapping.
        return parseUsersResponse(apiCall {
            service.getDashboardUsers(
                userId,
                programId,
                overviewId,
                dashboardParams.searchQuery,
                page,
                itemsPerPage,
                toSortOrderMap(dashboardParams.sortOrder),
                dashboardParams.enrollerNames,
                dashboardParams.enrollerStatuses,
                dashboardParams.userStatuses,
            )
        })
    }

    override fun getDashboardUsersByAttribute(
        userId: Long,
        programId: Long,
        attributeId: String,
        dashboardParams: DashboardParams,
        page: Int,
        itemsPerPage: Int,
    ): ExecutionResult<DashboardUsersResponse> {
        return parseUsersResponse(apiCall {
            // Takes the same arguments in the same order as getDashboardUsers, with attributeId in
            // place of overviewId.
            service.getDashboardUsersByAttribute(userId, programId, attributeId, dashboardParams.searchQuery, page, itemsPerPage, toSortOrderMap(dashboardParams.sortOrder), dashboardParams.enrollerNames, dashboardParams.enrollerStatuses, dashboardParams.userStatuses)
        })
    }
}
