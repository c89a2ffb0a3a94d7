/*
 * Implements SecurityRepository by running each EvrinexService call inside apiCall and turning the
 * outcome into an ExecutionResult with toResource. Both methods convert the core body to an entity
 * before the call.
 */
package com.evrinex.data.security.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.security.model.ChangePasswordBody
import com.evrinex.core.security.model.RecoverPasswordBody
import com.evrinex.core.security.repository.SecurityRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.security.entity.toEntity

/**
 * The service is the only dependency, and no state is kept between calls.
 */
class SecurityRepositoryImpl(
    private val service: EvrinexService
) : SecurityRepository {

    /**
     * The response payload is ignored, so a successful call yields Unit.
     */
    override fun changePassword(body: ChangePasswordBody): ExecutionResult<Unit> =
        apiCall { service.changePassword(body.toEntity()) }
            .toResource { Unit }

    /**
     * The locale goes straight to the service.
     */
    override fun recoverPassword(
        locale: String,
        body: RecoverPasswordBody
    ): ExecutionResult<RecoverPasswordBody> =
        apiCall { service.recoverPassword(locale, body.toEntity()) }
            .toResource { it.toModel() }

}
