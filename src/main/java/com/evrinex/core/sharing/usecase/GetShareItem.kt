/*
 * Fetches the shared item that a sharing payload points to by calling SharingRepository on the IO
 * dispatcher, and returns the repository's ExecutionResult as it comes back.
 */
package com.evrinex.core.sharing.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.sharing.model.SharedItem
import com.evrinex.core.sharing.model.SharingPayload
import com.evrinex.core.sharing.repository.SharingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetShareItem(
    private val repository: SharingRepository,
) {
    suspend operator fun invoke(payload: SharingPayload): ExecutionResult<SharedItem> {
        // withContext moves the repository call to Dispatchers.IO and resumes the caller on its
        // own dispatcher afterwards.
        return withContext(Dispatchers.IO) {
            repository.getSharedItem(payload)
        }
    }
}
