package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.EnrollmentPresenter
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves a list of enrollment presenters based on the provided query.
 *
 * @property enrollmentRepository The repository for managing enrollments.
 */
class GetEnrollmentPresenters(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * The query reaches the repository exactly as given, with no trimming or empty check here. The
     * call runs on Dispatchers.IO.
     */
    suspend operator fun invoke(query: String): ExecutionResult<List<EnrollmentPresenter>> = withContext(Dispatchers.IO) {
        enrollmentRepository.getPresenters(query)
    }
}
