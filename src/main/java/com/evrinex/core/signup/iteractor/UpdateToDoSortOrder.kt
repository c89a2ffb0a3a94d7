/*
 * Saves the chosen to-do sort order as the TO_DO_FILTER configuration parameter, storing the
 * order's configKey on the IO dispatcher.
 */
package com.evrinex.core.signup.iteractor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.repository.ConfigurationRepository
import com.evrinex.core.oppmantodo.model.TodoSortOrder
import com.evrinex.core.signup.model.ConfigParametersBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateToDoSortOrder(private val configurationRepository: ConfigurationRepository) {
    suspend operator fun invoke(order: TodoSortOrder): ExecutionResult<Unit> =
        withContext(Dispatchers.IO) {
            // Any failure comes back inside the repository's ExecutionResult and is not mapped
            // here.
            configurationRepository.updateSingleConfigParam(
                key = ConfigParametersBody.Key.TO_DO_FILTER,
                value = order.configKey,
            )
        }
}
