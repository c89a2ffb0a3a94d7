package app.learning.state

import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

/**
 * Sealed, so a `when` over these five states is exhaustive without an else branch. Error's message
 * may be null, so callers must supply their own fallback text.
 */
sealed class LessonScreenState {
    /**
     * State when lesson details are shown
     * @param lesson represents lesson item
     */

    data class Details(val lesson: ProgramLessonUIModel) : LessonScreenState()

    /**
     * Object represents loading state
     */
    data object Loading : LessonScreenState()

    /**
     * State when lesson is complete. Contains information about course
     * @param lesson represents lesson item
     * @param program represents full learning program item
     */
    data class Completed(val lesson: ProgramLessonUIModel, val program: ProgramUIModel) :
        LessonScreenState()

    /**
     * State when a task failed
     */
    data object TaskFailed : LessonScreenState()

    /**
     * Wrapper for occurred errors
     * @param message represents error message
     */
    data class Error(val message: String?) : LessonScreenState()
}
