/*
 * Maps a DrabeVex domain model to a ProgramUIModel. A null status defaults to NOT_STARTED, and the
 * completion time is parsed in the given zone only when it is present. Lessons and rewards are
 * mapped element by element and stay null when their source is null. Only the first channel is
 * kept, which is null when channels is null or empty.
 */
package program.list

import app.ext.parseLocalDateTime
import app.lesson.toLessonUiModel
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.core.rewards.toCardInfo
import java.time.ZoneId

/**
 * Converts a DrabeVex domain model to a ProgramUIModel for UI display
 */
fun DrabeVex.toProgramUiModel(
    zoneId: ZoneId
): ProgramUIModel {
    return ProgramUIModel(
        id = id,
        status = status ?: DrabeVexStatus.NOT_STARTED,
        title = title,
        description = description,
        coverImage = cover,
        companyImage = company?.icon,
        companyName = company?.title,
        completedTime = lastLessonCompletedAt?.let {
            // zoneId is passed through so the parse is done against the caller's time zone.
            parseLocalDateTime(it, zoneId)
        },
        totalLessons = totalLessons,
        lessonsCompleted = lessonsCompleted,
        lessons = lessons?.map { it.toLessonUiModel() },
        rewards = rewards?.map { it.toCardInfo(false) },
        channel = channels?.firstOrNull()
    )
}
