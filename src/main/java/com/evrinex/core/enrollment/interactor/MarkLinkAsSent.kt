package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Marks an invite link as sent.
 *
 * @property enrollmentRepository The repository for managing invite links.
 */
class MarkLinkAsSent(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * Delegates to markLinkAsSend on Dispatchers.IO and returns the InviteLink the repository
     * supplies, wrapped in its ExecutionResult.
     */
    suspend operator fun invoke(linkId: String): ExecutionResult<InviteLink> = withContext(Dispatchers.IO) {
        enrollmentRepository.markLinkAsSend(linkId)
    }
}
