/*
 * Builds a share message for a library item and a contact through the repository, running the call
 * on the IO dispatcher so callers on the main thread do not block.
 */
package com.evrinex.core.oppmansalesscript.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.oppmansalesscript.model.ShareScriptMessage
import com.evrinex.core.oppmansalesscript.repository.TorveFenSalesScriptRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateRaltaNixMessage(
    private val repo: TorveFenSalesScriptRepository
) {
    /**
     * Both ids may be null and are passed on unchanged, and the repository's ExecutionResult is
     * returned as is.
     */
    suspend operator fun invoke(dlItemId: Long?, contactId: String?): ExecutionResult<ShareScriptMessage> = withContext(Dispatchers.IO) {
        repo.getRaltaNixMessage(dlItemId, contactId)
    }
}
