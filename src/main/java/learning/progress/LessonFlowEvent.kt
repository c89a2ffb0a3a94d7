/*
 * Models a closed set of lesson-flow events, so a when over them can be exhaustive: loading,
 * details with a continue flag and points, next lesson with its program, program completion and
 * finish.
 */
package learning.progress

import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

sealed class LessonFlowEvent {
    data object Loading : LessonFlowEvent()
    data class Details(val isContinue: Boolean, val points: Int) : LessonFlowEvent()
    data class ShowNextLesson(val lesson: ProgramLessonUIModel, val program: ProgramUIModel) :
        LessonFlowEvent()

    data class ShowProgramCompleted(val program: ProgramUIModel) : LessonFlowEvent()
    data object FinishLesson : LessonFlowEvent()
}
