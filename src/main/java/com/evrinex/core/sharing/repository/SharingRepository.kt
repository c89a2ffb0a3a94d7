/*
 * Turns a SharingPayload, made of a type key and a resource id, into the SharedItem for it.
 */
package com.evrinex.core.sharing.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.sharing.model.SharedItem
import com.evrinex.core.sharing.model.SharingPayload

interface SharingRepository {
    fun getSharedItem(payload: SharingPayload): ExecutionResult<SharedItem>
}
