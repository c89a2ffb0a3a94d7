package app.detail

import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.Workflow
import com.evrinex.core.task.model.config.UnitConfig
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.core.task.model.config.form.Report
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Unit status and attempt limits as the task and lesson screens map them for the unit list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskUnitRulesTest {

    private val email = Report.EmailReport("email", "Email", "", isRequired = true)

    private fun result(status: Status, vararg workflow: Workflow) = UnitResult(
        userTaskHydraId = "/api/user_tasks/1", id = 1, data = mapOf("email" to "a@b.cn"),
        status = status, points = 0, isEditable = true, workflowTransitions = workflow.toList(),
        createdAt = "2026-01-01", updatedAt = "2026-01-02", retryAttemptsLeft = 1,
        rejectReason = "Wrong address",
    )

    private fun unit(maxResults: Int, vararg results: UnitResult) = TaskUnit.ReportTaskUnit(
        hydraId = "/api/task_units/7", id = 7, unitTitle = "Report", unitSummary = "",
        scores = 0, isArchival = false, isRequired = true, maxResultsCount = maxResults,
        additionalUnitPoints = 0, actionTitle = "", allowedAttemptsCount = maxResults,
        unitsResults = results.toList(), unitConfig = UnitConfig.ReportUnitConfig(listOf(email)),
    )

    @Test
    fun unitStatusAndAttemptLimit() {
        // A rejection that may be retried leaves the unit open and editable, reason shown.
        val retry = unit(2, result(Status.REJECTED, Workflow.RETRY)).createTaskUnitItem()
        assertTrue(retry.details.single().isEnabled)
        assertEquals("Wrong address", retry.rejectReason)

        // Attempts used up with a final rejection: the unit is completed and read-only.
        val spent = unit(1, result(Status.REJECTED)).createTaskUnitItem()
        assertFalse(spent.details.single().isEnabled)

        // Attempts left after an approved result: a new attempt starts empty, no old reason.
        val again = unit(2, result(Status.APPROVED)).createTaskUnitItem()
        assertTrue(again.details.single().isEnabled)
        assertNull(again.details.single().lastResult)
        assertNull(again.rejectReason)

        // A finished task freezes every unit.
        val finished = unit(2).createTaskUnitItem(taskFinished = true)
        assertTrue(finished.isTaskFinished)
        assertFalse(finished.details.single().isEnabled)
    }

    @Test
    fun finishedTaskCollapsesItsScormUnit() {
        val scorm = TaskUnit.ScormTaskUnit(
            hydraId = "/api/task_units/8", id = 8, unitTitle = "Course", unitSummary = "",
            scores = 0, isArchival = false, isRequired = true, maxResultsCount = 1,
            additionalUnitPoints = 0, actionTitle = "", allowedAttemptsCount = 1,
            unitsResults = listOf(result(Status.APPROVED)), unitConfig = null,
        )
        // A SCORM unit never expands, so once the task is finished it shows collapsed, as in a report.
        assertTrue(scorm.createTaskUnitItem(taskFinished = true).isCollapsed)
        assertFalse(scorm.createTaskUnitItem().isCollapsed)
        assertFalse(unit(2).createTaskUnitItem(taskFinished = true).isCollapsed)
    }

    @Test
    fun lessonUnitsFollowLatestResult() {
        // In a lesson an in-review unit is locked even with attempts left; a new one is open.
        assertFalse(
            unit(3, result(Status.IN_REVIEW)).createTaskUnitItem(isLesson = true)
                .details.single().isEnabled
        )
        assertTrue(unit(3).createTaskUnitItem(isLesson = true).details.single().isEnabled)
    }
}
