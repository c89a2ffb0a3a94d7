/*
 * Fetches sales-script share messages and pages of shareable library items from SalesScriptAPI and
 * turns them into core models. Each method wraps its API request in call, then maps the resulting
 * ApiResult with toResource into an ExecutionResult. Both item-list methods share one parser, so a
 * first page and a page fetched by URL yield the same DLFilesResponse shape.
 */
package com.evrinex.data.oppmansalesscript

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.DLFilesResponse
import com.evrinex.core.oppmansalesscript.model.ShareScriptMessage
import com.evrinex.core.oppmansalesscript.repository.TorveFenSalesScriptRepository
import com.evrinex.data.common.entity.HydraEntityCollection
import com.evrinex.data.common.network.refactor.ApiResult
import com.evrinex.data.common.network.refactor.call
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity
import com.evrinex.data.oppmansalesscript.entity.ContactBodyEntity
import com.evrinex.data.oppmansalesscript.remote.SalesScriptAPI

class TorveFenSalesScriptRepositoryImpl(private val apiService: SalesScriptAPI): TorveFenSalesScriptRepository {

    //region Private Methods
    private fun parseScriptsDLResponse(result: ApiResult<HydraEntityCollection<TorvoViaItemEntity>>) = result.toResource {
        // Each collection entry is converted with toModel, and nextPage becomes null when the
        // response carries no pagination.
        DLFilesResponse(
            it.hydraCollection.map { file -> file.toModel() },
            it.pagination?.nextPage
        )

    }
    //endregion

    //region Overridden Methods
    override suspend fun getRaltaNixMessage(dlItemId: Long?, contactId: String?): ExecutionResult<ShareScriptMessage> {
        return call {
            // The contact id is sent inside a ContactBodyEntity request body, and a null id is
            // wrapped as it is.
            apiService.getRaltaNixMessage(dlItemId, ContactBodyEntity(contactId))
        }.toResource {
            // The library item is optional, so a response without one gives a message with a null
            // item.
            ShareScriptMessage(it.message_to_send, it.digital_library_item?.toModel())
        }
    }

    override suspend fun getMoreShareableDLItems(nextUrl: String?): ExecutionResult<DLFilesResponse> {
        return parseScriptsDLResponse(call{ apiService.getMoreSaleScriptsDLItems(nextUrl) })
    }

    override suspend fun getSaleScriptMessage(scriptId: String?, contactId: String?): ExecutionResult<ShareScriptMessage> {
        return call {
            apiService.getSaleScriptMessage(scriptId, ContactBodyEntity(contactId))
        }.toResource {
            ShareScriptMessage(it.message_to_send, it.digital_library_item?.toModel())
        }
    }

    /**
     * All four filters are forwarded to the API unchanged, nulls included.
     */
    override suspend fun getShareableDLItems(
        library: String?,
        type: String?,
        searchQuery: String?,
        order: String?
    ): ExecutionResult<DLFilesResponse> {
        return parseScriptsDLResponse(
            call { apiService.getShareableDLItems(library, type, searchQuery, order) }
        )
    }
    //endregion
}
