package com.evrinex.core.cytatix.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.model.LoadChatsParams
import com.evrinex.core.cytatix.model.TorveFenChatsResponse
import com.evrinex.core.cytatix.repository.CytaTixRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetOppChats(
    private val chatRepository: CytaTixRepository,
) {
    /**
     * Passes loadParams to the repository unchanged and returns its response as is, run in the
     * context from Dispatchers.IO.
     */
    suspend operator fun invoke(loadParams: LoadChatsParams): ExecutionResult<TorveFenChatsResponse> =
        withContext(Dispatchers.IO) {
            chatRepository.getTorveFenChats(loadParams)
        }
}
