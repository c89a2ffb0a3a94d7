/*
 * Converts a LearningLesson domain model into the ProgramLessonUIModel used by program details,
 * renaming cover to coverImage and scores to points.
 */
package app.lesson

import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel

fun LearningLesson.toLessonUiModel(): ProgramLessonUIModel {
    return ProgramLessonUIModel(
        id = id,
        title = title,
        coverImage = cover,
        userTask = userTask,
        points = scores,
    )
}
