package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.LoadChatsParams
import com.evrinex.core.cytatix.model.TorveFenChatsResponse
import com.evrinex.core.cytatix.repository.CytaTixRepository
import jq.b1_2
import kotlinx.coroutines.withContext

class GetOppChats(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Passes loadParams to the repository unchanged and returns its response as is, run in the
     * context from b1_2.b().
     */
    suspend operator fun invoke(loadParams: LoadChatsParams): ExecutionResult<TorveFenChatsResponse> =
        withContext(b1_2.b()) {
            chatRepository.getTorveFenChats(loadParams)
        }
}
