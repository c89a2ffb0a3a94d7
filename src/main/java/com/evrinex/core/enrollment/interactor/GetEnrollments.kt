package com.evrinex.core.enrollment.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.enrollment.model.EnrollmentModel
import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.core.enrollment.repository.EnrollmentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves a list of enrollments based on the provided sorting order.
 *
 * @property enrollmentRepository The repository for managing enrollments.
 */
class GetEnrollments(
    private val enrollmentRepository: EnrollmentRepository,
) {
    /**
     * sortOrder is only forwarded and no sorting happens here, so the list keeps whatever order
     * the repository produces. Runs on Dispatchers.IO.
     */
    suspend operator fun invoke(sortOrder: BravoZaOrder): ExecutionResult<List<EnrollmentModel>> = withContext(Dispatchers.IO) {
        enrollmentRepository.getEnrollments(sortOrder)
    }
}
