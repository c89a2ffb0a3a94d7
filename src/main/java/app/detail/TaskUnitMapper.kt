package app.detail

import com.evrinex.core.task.model.TaskUnit

/**
 * Converts this domain-level [TaskUnit] into a [TaskUnitItem] for UI presentation.
 *
 * This mapping handles:
 * - Transforming unit configurations (quizzes, forms, etc.) into individual [DetailsItem] elements.
 * - Extracting reject reasons and relevant timestamps from unit results.
 * - Setting appropriate state flags for UI rendering (e.g., SCORM status, lesson context).
 *
 * @param taskFinished Determines if the unit should be placed in read-only mode.
 * @param isLesson Indicates whether the unit is being rendered in a lesson context.
 * @return A mapped [TaskUnitItem] ready for adapter use.
 */
fun TaskUnit.createTaskUnitItem(
    taskFinished: Boolean = false,
    isLesson: Boolean = false,
): TaskUnitItem {

    val isScorm = this is TaskUnit.ScormTaskUnit

    // In a lesson, editability follows isEnabledForLesson, so a completed unit stays editable
    // until the task finishes.
    val isEditable = if (isLesson) {
        !taskFinished && isEnabledForLesson
    } else {
        !taskFinished && !isCompleted
    }

    // Outside a lesson, an incomplete unit whose last attempt completed gets no prior result, so
    // fromUnitConfig receives null instead of the first result.
    val unitResult = when {
        !isLesson && !isCompleted && lastIsCompleted -> null
        else -> unitsResults.firstOrNull()
    }

    val detailsItems: List<DetailsItem> = unitConfig?.let { config ->
        config.fromUnitConfig(isEditable, unitResult)
    } ?: emptyList()

    // Unlike unitResult, this check ignores isLesson, so the reason is hidden in lessons too.
    val rejectReason = if (!isCompleted && lastIsCompleted) null
    else unitsResults.firstOrNull()?.rejectReason

    // Prefers updatedAt and falls back to createdAt.
    val rejectDate = if (!isCompleted && lastIsCompleted) null
    else unitsResults.firstOrNull()?.updatedAt ?: unitsResults.firstOrNull()?.createdAt

    // isReadOnly reflects only taskFinished, not isEditable.
    return TaskUnitItem(
        taskUnit = this,
        isTaskFinished = taskFinished,
        // A SCORM unit never expands, so a finished task shows it collapsed.
        isCollapsed = isScorm && taskFinished,
        details = detailsItems,
        rejectReason = rejectReason,
        rejectionDate = rejectDate,
    )
}
