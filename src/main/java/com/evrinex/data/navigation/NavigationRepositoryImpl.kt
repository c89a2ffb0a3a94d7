/*
 * Loads the app's navigation entries, serving them from NavigationCache when it holds them and
 * from the server otherwise. The cache keeps the raw server collection, so entries are turned into
 * NavigationItem on every read, whether they came from the cache or the network. A refresh empties
 * the cache first, which forces a server call.
 */
package com.evrinex.data.navigation

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.navigation.model.NavigationItem
import com.evrinex.core.navigation.repository.NavigationRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.navigation.cache.NavigationCache

class NavigationRepositoryImpl(
    private val evrinexService: EvrinexService,
    private val navigationCache: NavigationCache,
) : NavigationRepository {

    private fun getRemoteItems(): ExecutionResult<List<NavigationItem>> {
        return apiCall {
            evrinexService.getMobileNavigationItems()
        }.toResource {
            // The unmapped response is cached before mapping, so the cached and remote paths share
            // the same toModel conversion.
            navigationCache.put(it)
            it.hydraCollection.toList().map { it.toModel() }
        }
    }

    override fun getNavigationItems(refresh: Boolean): ExecutionResult<List<NavigationItem>> {
        if (refresh) {
            // Clearing first makes the get below return nothing, so a refresh always goes through
            // getRemoteItems.
            navigationCache.cleanAll()
        }
        val cached = navigationCache.get()
        // Only a null from the cache causes a fetch; a cached collection with no items is still
        // returned as an empty successful list.
        return if (cached != null) {
            ExecutionResult.Success(
                cached.hydraCollection.map {
                    it.toModel()
                },
            )
        } else {
            getRemoteItems()
        }
    }
}
