/*
 * Loads one submission's details by id, and a user's submissions for a task page by page, narrowed
 * by an optional status list and optional from and to dates.
 */
package com.evrinex.core.submissions

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.submissions.model.SubmissionDetails

interface SubmissionsRepository {
    fun getSubmissionDetails(id: Long): ExecutionResult<SubmissionDetails>
    fun getSubmissions(userId: Long, taskId: Long, page: Int, statuses: List<String>?, dateFrom: String?, dateTo: String?): ExecutionResult<List<Submission>>
}
