/*
 * Saves a task unit result as a draft, picking the external-link or plain repository methods by
 * flag, and a redraft or a first draft by whether a result id exists. The chosen repository call
 * runs on the IO dispatcher.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.repository.UserTaskRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DraftTaskUnit(
    private val userTaskRepository: UserTaskRepository
) {
    /**
     * A non-null resultId, such as 42, redrafts result 42; a null resultId creates a new draft
     * instead.
     */
    private fun draftDefault(resultId: Long?, body: UnitResultRequestBody) =
        resultId?.let { userTaskRepository.redraftTaskUnit(it, body) }
            ?: userTaskRepository.draftTaskUnit(unitResultRequestBody = body)

    private fun draftExternalLink(resultId: Long?, body: UnitResultRequestBody) =
        resultId?.let { userTaskRepository.redraftExternalLinkTaskUnit(it, body) }
            ?: userTaskRepository.draftExternalLinkTaskUnit(unitResultRequestBody = body)

    suspend operator fun invoke(
        resultId: Long?,
        body: UnitResultRequestBody,
        isExternalLink: Boolean
    ) = withContext(Dispatchers.IO) {
        // Only true selects the external-link path; false goes to the default path.
        when (isExternalLink) {
            true -> draftExternalLink(resultId, body)
            else -> draftDefault(resultId, body)
        }
    }
}
