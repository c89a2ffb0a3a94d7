/*
 * Exercises the SubmitTaskUnit and DraftTaskUnit use cases against a recording fake of
 * UserTaskRepository, whose answer lambda picks a result by method name. Each test checks both the
 * returned result and which repository methods were called with which arguments.
 */
package com.evrinex.core.task.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.task.model.config.UnitResultRequestBody
import com.evrinex.core.task.repository.UserTaskRepository
import com.evrinex.core.testing.fake
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class TaskUnitSubmissionTest {

    private val body = UnitResultRequestBody("/api/user_tasks/1", "/api/unit_configs/2", mapOf("answer" to "yes"))
    private val submitted = ExecutionResult.Success("submitted")

    @Test
    fun aDraftedUnitIsSubmittedByItsResultIdAndOnlyANullAnswerFallsBackToANewSubmission() = runBlocking {
        val refused = ExecutionResult.ApiError(409, "already submitted")
        // This is mutable so one fake can give submitDraftedTaskUnit a different answer in each
        // phase of the test.
        var draftedAnswer: Any? = null
        val repo = fake<UserTaskRepository> { name, _ ->
            if (name == "submitDraftedTaskUnit") draftedAnswer else submitted
        }
        val submit = SubmitTaskUnit(repo.instance)

        draftedAnswer = null
        // A null answer from the drafted path makes the use case fall back to submitTaskUnit, and
        // that result is returned.
        assertSame(submitted, submit(7L, body))
        assertEquals(listOf(7L, body), repo.called("submitDraftedTaskUnit").single().second)
        assertEquals(1, repo.called("submitTaskUnit").size)

        draftedAnswer = refused
        // A non-null failure such as the 409 is returned as is, with no fallback, so
        // submitTaskUnit stays at one call.
        assertSame(refused, submit(7L, body))
        assertEquals(1, repo.called("submitTaskUnit").size)

        // With no result id, the drafted path is skipped even though the fake would answer it with
        // the 409. submitDraftedTaskUnit stays at two calls and submitTaskUnit is called directly.
        assertSame(submitted, submit(null, body))
        assertEquals(2, repo.called("submitDraftedTaskUnit").size)
        assertEquals(2, repo.called("submitTaskUnit").size)
    }

    @Test
    fun draftsGoToTheRedraftEndpointWhenAResultExistsAndToTheExternalLinkOnesForLinks() = runBlocking {
        val repo = fake<UserTaskRepository> { name, _ -> ExecutionResult.Success(name) }
        val draft = DraftTaskUnit(repo.instance)

        // The fake answers with the called method's name, so each result names the endpoint
        // chosen. A result id selects the redraft variant, and the Boolean selects the
        // external-link variant.
        assertEquals(ExecutionResult.Success("redraftTaskUnit"), draft(3L, body, false))
        assertEquals(ExecutionResult.Success("draftTaskUnit"), draft(null, body, false))
        assertEquals(ExecutionResult.Success("redraftExternalLinkTaskUnit"), draft(3L, body, true))
        assertEquals(ExecutionResult.Success("draftExternalLinkTaskUnit"), draft(null, body, true))
        assertEquals(listOf(3L, body), repo.called("redraftTaskUnit").single().second)
    }
}
