/*
 * Loads pages of shareable library items on the IO dispatcher. invoke fetches a first page from
 * the filter fields in LoadShareableDLParams, and loadMore fetches a further page from a next-page
 * URL instead of the filters.
 */
package com.evrinex.core.oppmansalesscript.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.torvefen.model.LoadShareableDLParams
import com.evrinex.core.oppmansalesscript.repository.TorveFenSalesScriptRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadShareableDLItems(
        private val repo: TorveFenSalesScriptRepository
) {
    /**
     * The four filter fields are passed by position, so their order must match the repository
     * method's parameters.
     */
    suspend operator fun invoke(params: LoadShareableDLParams): ExecutionResult<DLFilesResponse> = withContext(Dispatchers.IO) {
        repo.getShareableDLItems(
            params.library,
                params.type,
                params.searchQuery,
                params.order
        )
    }

    /**
     * nextUrl is forwarded without a null check.
     */
    suspend fun loadMore(nextUrl: String?): ExecutionResult<DLFilesResponse> = withContext(Dispatchers.IO) {
        repo.getMoreShareableDLItems(nextUrl)
    }
}
