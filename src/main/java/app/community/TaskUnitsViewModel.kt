/*
 * Rebuilds a user task from Bundle extras and publishes it to observers. restoreFromBundle reads a
 * UserTask and a TaskUnit, taking the API-specific path for each. updateUnitResults runs only when
 * both are present and of the right type. It splits the unit's results into one unit per result
 * and emits a copy of the task holding those units.
 */
package app.community

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.mediapicker.BaseViewModel
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import generator.ValueGenerator

class TaskUnitsViewModel : BaseViewModel() {

    private val _taskUnitsState = MutableLiveData<UserTask>()
    val getTaskUnitsState: LiveData<UserTask> = _taskUnitsState

    fun restoreFromBundle(bundle: Bundle?) {
        bundle?.let { safeBundle ->
            // The class-typed getParcelable is only available from API 33
            val task = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                safeBundle.getParcelable("user_task_extra", UserTask::class.java)
            } else {
                // The safe cast yields null for a missing extra or one of another type, so nothing
                // is emitted in that case.
                safeBundle.getParcelable<Parcelable>("user_task_extra") as? UserTask
            }
            task?.also { userTask ->
                val taskUnit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    safeBundle.getParcelable("task_unit_extra", TaskUnit::class.java)
                } else {
                    safeBundle.getParcelable<Parcelable>("task_unit_extra") as? TaskUnit
                }
                taskUnit?.also { unit ->
                    updateUnitResults(userTask, unit)
                }
            }
        }
    }

    private fun updateUnitResults(task: UserTask, unit: TaskUnit) {
        // A unit with three results becomes three units, each with maxResultsCount 1 and a fresh id.
        val units = unit.unitsResults.toMutableList().also { results ->
            if (unit.lastIsCompleted && unit.isLimitReached.not()) return@also
            // The results come out in reverse unless the last one is completed and the limit has
            // not been reached. For example, results a, b, c with an incomplete last one become
            // units for c, b, a.
            results.reverse()
        }.map { result ->
            // Each result becomes its own unit holding only that result
            unit.clone(
                id = ValueGenerator.Default.next(),
                maxResultsCount = 1,
                unitsResults = listOf(
                    result.copy()
                )
            )
        }

        // The emitted task keeps only the units built from this one unit's results, not the task's
        // earlier units.
        _taskUnitsState.value = task.copy(units = units)
    }
}
