/*
 * Sealed set of navigation requests, each naming one destination and holding what is needed to
 * open it: an Intent for the media, file picker and file viewer routes, or the task and unit data
 * for the other screens.
 */
package app.detail

import android.content.Intent
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.evrinex.core.common.view.MediaPickAction

sealed class TaskNavigation {
    data class NavigateToMediaSelector(val action: MediaPickAction, val intent: Intent) : TaskNavigation()
    /**
     * latestResult defaults to null, so a SCORM screen can be requested with only its url.
     */
    data class NavigateToScormScreen(val url: String, val latestResult: UnitResult? = null) : TaskNavigation()
    data class NavigateToPreviousCompletion(val userTask: UserTask, val taskUnit: TaskUnit) : TaskNavigation()
    data class NavigateToFilePicker(val intent: Intent) : TaskNavigation()
    data class NavigateToFileViewer(val intent: Intent) : TaskNavigation()
    data class NavigateToDatePicker(val unitDetailsItem: DetailsItem.ReportDetailsItem, val taskUnitItem: TaskUnitItem) : TaskNavigation()
}
