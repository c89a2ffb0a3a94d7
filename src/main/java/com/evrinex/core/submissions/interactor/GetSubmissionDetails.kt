/*
 * Fetches one submission's details from the repository. The call runs on the IO dispatcher, so
 * callers may invoke it from the main thread.
 */
package com.evrinex.core.submissions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.submissions.SubmissionsRepository
import com.evrinex.core.submissions.model.SubmissionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSubmissionDetails internal constructor(
    private val repository: SubmissionsRepository
) {
     /**
      * The repository's ExecutionResult, whether success or failure, is returned as is.
      */
     suspend operator fun invoke(submissionId: Long): ExecutionResult<SubmissionDetails> = withContext(Dispatchers.IO) {
        repository.getSubmissionDetails(submissionId)
    }
}
