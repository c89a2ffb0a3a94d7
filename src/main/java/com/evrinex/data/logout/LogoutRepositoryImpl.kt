/*
 * Sends a logout request through apiCall and returns the outcome as an ExecutionResult whose only
 * success value is Unit.
 */
package com.evrinex.data.logout

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.logout.LogoutRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class LogoutRepositoryImpl(private val service: EvrinexService) : LogoutRepository {

    override fun logout(): ExecutionResult<Unit> {
        return apiCall { service.logout() }.toResource { }
    }
}
