/*
 * Generates an invite link by forwarding the request body unchanged to the repository on the IO
 * dispatcher.
 */
package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.CreateInviteLinkBody
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Generates an invite link.
 *
 * @property enrollmentRepository The repository for managing invite links.
 */
class GenerateInviteLink(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * The repository's ExecutionResult is returned as is; withContext suspends the caller until
     * the IO work finishes, then resumes on the caller's dispatcher.
     */
    suspend operator fun invoke(body: CreateInviteLinkBody): ExecutionResult<InviteLink> = withContext(Dispatchers.IO) {
        enrollmentRepository.generateInviteLink(body)
    }
}
