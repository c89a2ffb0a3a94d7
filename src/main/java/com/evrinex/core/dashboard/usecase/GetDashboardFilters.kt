/*
 * Loads one filter list per requested filter type in parallel and gathers the successful ones into
 * a map keyed by the lowercased type name. The byAttribute flag picks attribute-based or plain
 * repository calls for every type. Each type runs as its own async child inside withContext, and
 * awaitAll waits for all of them before the fold.
 */
package com.evrinex.core.dashboard.usecase

import com.evrinex.core.dashboard.DashboardRepository
import com.evrinex.core.dashboard.model.CommonDashboardFilter
import com.evrinex.core.dashboard.model.DashboardFilterType
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetDashboardFilters(
    val repository: DashboardRepository
) {
    suspend operator fun invoke(
        byAttribute: Boolean,
        id: String,
        uplineId: Long,
        availableFilters: List<DashboardFilterType>
    ) = withContext(Dispatchers.IO) {
        // One async child per type lets the requests overlap; each child pairs its type with its
        // result so the fold can key by type.
        val filterDeferredList = availableFilters.map {
            async {
                when (it) {
                    DashboardFilterType.ENROLLER_NAME -> {
                        // ENROLLER_NAME goes to the name lookups, which take no type; every other
                        // type goes to the level lookups, which receive it.
                        if(byAttribute) repository.getDashboardAttributeNameFilters(id, uplineId)
                        else repository.getDashboardNameFilters(id, uplineId)
                    }
                    else -> {
                        if(byAttribute) repository.getDashboardAttributeLevelFilters(id, uplineId, it)
                        else repository.getDashboardLevelFilters(id, uplineId, it)
                    }
                }.let { result -> it to result }
            }
        }

        filterDeferredList.awaitAll().fold(mutableMapOf<String, List<CommonDashboardFilter>>()) {
            map, (enum, value) ->
            if(value is ExecutionResult.Success) {
                // Results that are not Success are dropped, so their keys are absent;
                // ENROLLER_NAME becomes key "enroller_name", and a repeated type keeps its later
                // result.
                map[enum.name.lowercase()] = value.data
            }
            map
        }
    }


}
