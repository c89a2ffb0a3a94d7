/*
 * Serves translation catalogues per locale from a cache and fetches them from the remote service
 * when entries are expired. getCatalogues answers from the cache only when no requested locale is
 * expired, and otherwise refetches all of them. updateCatalogues refetches only the expired
 * locales and reduces success to true. Both go through remoteUpdateCache, which requests locales
 * concurrently and writes each successful catalogue into the cache.
 */
package com.evrinex.data.translate.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.common.usecase.map
import com.evrinex.core.translate.model.Catalogue
import com.evrinex.core.translate.repository.CatalogueRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.translate.cache.CatalogueCache
import com.evrinex.data.translate.entity.transform
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CatalogueRepositoryImpl(
    private val catalogueCache: CatalogueCache,
    private val evrinexService: EvrinexService
) : CatalogueRepository {

    override suspend fun getCatalogues(localeList: List<String>): ExecutionResult<List<Catalogue>> {
        // A single expired locale triggers a refetch of every requested locale, not only the stale
        // ones.
        val shouldUpdate = localeList.any { catalogueCache.isExpired(it) }
        if (shouldUpdate.not()) {
            // Locales whose cache entry is missing are silently dropped, so the list can be
            // shorter than localeList.
            return ExecutionResult.Success(
                localeList.mapNotNull { locale ->
                    catalogueCache.get(locale)?.let { transform(it) }
                }
            )
        }
        return remoteUpdateCache(localeList)
    }


    override suspend fun updateCatalogues(list: List<String>): ExecutionResult<Boolean> {
        val shouldUpdate = list.filter { catalogueCache.isExpired(it) }
        return if (shouldUpdate.isEmpty()) {
            ExecutionResult.Success(true)
        } else {
            remoteUpdateCache(shouldUpdate)
                .map { true }
        }
    }

    private suspend fun remoteUpdateCache(shouldUpdate: List<String>): ExecutionResult<List<Catalogue>> = coroutineScope {
        val results = shouldUpdate
            .map { locale -> async { apiCall { evrinexService.getCatalogue(locale) } } }
            .awaitAll()
        val tmp = mutableListOf<Catalogue>()
        // Results are checked in request order: the first error returns at once, yet catalogues
        // cached before it stay cached.
        for (result in results) {
            when (result) {
                is ApiResult.Success -> {
                    catalogueCache.put(result.data, result.data.locale.orEmpty())
                    tmp.add(transform(result.data))
                }

                is ApiResult.ApiError -> return@coroutineScope ExecutionResult.ApiError(
                    result.code,
                    result.modifiedResponse,
                    result.errorEntity?.toModel()
                )
                is ApiResult.NetworkError -> return@coroutineScope ExecutionResult.NetworkError(result.errorMessage)
            }
        }

        // An empty locale list yields Success with an empty list.
        return@coroutineScope ExecutionResult.Success(tmp)
    }
}
