/*
 * Saves one setting, whether inactive programs are hidden, through a single-parameter repository
 * update run on Dispatchers.IO.
 */
package com.evrinex.core.config.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.repository.ConfigurationRepository
import com.evrinex.core.signup.model.ConfigParametersBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HideInactivePrograms(private val repository: ConfigurationRepository) {
    suspend operator fun invoke(hideInactive: Boolean): ExecutionResult<Unit> {
        return withContext(Dispatchers.IO) {
            // The key is fixed here, so only the Boolean flag varies between calls.
            repository.updateSingleConfigParam(
                key = ConfigParametersBody.Key.HIDE_INACTIVE_PROGRAMS,
                value = hideInactive
            )
        }
    }
}
