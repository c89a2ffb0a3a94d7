/*
 * Fetches the notification center item types from the repository on the IO dispatcher, and
 * invoking the instance suspends the caller until the result returns.
 */
package com.evrinex.core.ncenter.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.model.NCenterTypes
import com.evrinex.core.ncenter.repository.NCenterRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNotificationTypes(private val repository: NCenterRepository) {

    suspend operator fun invoke(): ExecutionResult<NCenterTypes> =
        withContext(Dispatchers.IO) { repository.getNCenterItemTypes() }

}
