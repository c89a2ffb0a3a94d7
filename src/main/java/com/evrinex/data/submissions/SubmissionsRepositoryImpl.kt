/*
 * Fetches submission lists and single submission details from the service, then maps the responses
 * into core models through apiCall and toResource.
 */
package com.evrinex.data.submissions

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.submissions.SubmissionsRepository
import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.submissions.model.SubmissionDetails
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class SubmissionsRepositoryImpl(
    private val service: EvrinexService,
) : SubmissionsRepository {

    /**
     * The details entity's own toModel also sorts unit results and history before they reach the
     * caller.
     */
    override fun getSubmissionDetails(id: Long): ExecutionResult<SubmissionDetails> {
        return apiCall { service.getSubmissionDetails(id) }.toResource { it.toModel() }
    }

    /**
     * Null statuses, dateFrom and dateTo are passed through unchanged rather than replaced with
     * defaults.
     */
    override fun getSubmissions(
        userId: Long,
        taskId: Long,
        page: Int,
        statuses: List<String>?,
        dateFrom: String?,
        dateTo: String?
    ): ExecutionResult<List<Submission>> {
        // The result is the response's hydraCollection list, with each element converted to a
        // Submission.
        return apiCall {
            service.getSubmissions(
                userId = userId,
                programId = taskId,
                page = page,
                statuses = statuses,
                dateFrom = dateFrom,
                dateTo = dateTo
            )
        }.toResource { collection -> collection.hydraCollection.map { it.toModel() } }
    }

}
