/*
 * Loads one page of submissions for a user within a program. The repository query runs on the IO
 * dispatcher.
 */
package com.evrinex.core.submissions.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.submissions.SubmissionsRepository
import com.evrinex.core.submissions.model.Submission
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSubmissions internal constructor(
    private val repository: SubmissionsRepository
) {
     /**
      * The status and date filters default to null and are passed to the repository untouched;
      * this method does not parse or check page or the date strings.
      */
     suspend operator fun invoke(
        userId: Long,
        programId: Long,
        page: Int,
        statuses: List<String>? = null,
        dateFrom: String? = null,
        dateTo: String? = null,
    ):
            ExecutionResult<out List<Submission>> =
        withContext(Dispatchers.IO) {
            repository.getSubmissions(userId, programId, page, statuses, dateFrom, dateTo)
        }
}
