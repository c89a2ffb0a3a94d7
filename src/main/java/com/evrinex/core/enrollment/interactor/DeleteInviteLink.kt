package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes an invite link by its ID.
 *
 * @property enrollmentRepository The repository for managing invite links.
 */
class DeleteInviteLink(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * Switches to Dispatchers.IO so main-thread callers don't block. linkId is forwarded
     * unchecked, whether empty or not.
     */
    suspend operator fun invoke(linkId: String): ExecutionResult<Unit> = withContext(Dispatchers.IO) {
        enrollmentRepository.deleteLink(linkId)
    }
}
