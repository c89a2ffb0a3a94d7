package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.EnrollmentConfig
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves the configuration for invite links.
 *
 * @property enrollmentRepository The repository for managing invite links.
 */
class GetInviteLinkConfig(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * Nothing is cached here, so each call goes to the repository again, on Dispatchers.IO.
     */
    suspend operator fun invoke(): ExecutionResult<EnrollmentConfig> = withContext(Dispatchers.IO) {
        enrollmentRepository.getConfiguration()
    }
}
