/*
 * Models lesson navigation as either still loading or ready to open, where opening carries both
 * the program and the chosen lesson.
 */
package app.lesson

import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

sealed class LessonNavigationState {
    data object Loading : LessonNavigationState()
    data class OpenLesson(val program: ProgramUIModel, val lesson: ProgramLessonUIModel) :
        LessonNavigationState()
}
