/*
 * Holds the display data for one lesson and parcels it by hand. It also derives the lesson's
 * progress state from the attached user task. The parcel constructor and writeToParcel share one
 * field order. Each nullable Int is stored as a 0 or 1 presence flag, followed by the value only
 * when the flag is 1.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.UserTask

/**
 * The UI model that represents a single lesson of a learning program.
 *
 */
data class ProgramLessonUIModel(
    val id: Long,
    val title: String? = null,
    val coverImage: String? = null,
    val totalTasks: Int? = null,
    val tasksCompleted: Int? = null,
    val isLoader: Boolean = false,
    val userTask: UserTask? = null,
    val points: Int? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added or
     * moved in one method but not the other, every later read lands on the wrong value.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readInt() != 0,
        parcel.readParcelable(ProgramLessonUIModel::class.java.classLoader),
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
    )

    /**
     * Recomputed on each access from userTask. The rejected-required-unit check runs before the
     * plain status mapping. For example, a task that is IN_PROGRESS with one required unit whose
     * first result is rejected gives FAILED. The same task with that unit not required gives
     * IN_PROGRESS.
     */
    val lessonStatus: LessonStatus
        get() {
            return when {
                userTask?.status == Status.IN_PROGRESS && hasRejectedRequiredUnit() -> LessonStatus.FAILED
                else -> when (userTask?.status) {
                    // A lesson with no user task counts as NOT_STARTED. Because this when is used
                    // as a value with no else, every Status constant must have a branch here.
                    null,
                    Status.NEW,
                    Status.AVAILABLE,
                    Status.UNKNOWN -> LessonStatus.NOT_STARTED

                    Status.COMPLETED,
                    Status.APPROVED -> LessonStatus.COMPLETED

                    Status.IN_PROGRESS,
                    Status.IN_REVIEW,
                    Status.DRAFT -> LessonStatus.IN_PROGRESS

                    Status.REJECTED,
                    Status.FAILED -> LessonStatus.FAILED
                }
            }

        }


    private fun hasRejectedRequiredUnit(): Boolean {
        // A null task or null unit list yields false.
        return userTask
            ?.units
            ?.any { unit ->
                val unitResult = unit.unitsResults.firstOrNull()
                // Only the first entry of unitsResults is checked. A unit with no results never
                // counts as rejected.
                unitResult != null && unitResult.isRejected() && unit.isRequired
            } ?: false
    }


    /**
     * Writes isLoader as 1 or 0, and userTask through its own Parcelable implementation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(title)
        writeString(coverImage)
        if (totalTasks == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalTasks)
        }

        if (tasksCompleted == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(tasksCompleted)
        }

        writeInt(if (isLoader) 1 else 0)
        writeParcelable(userTask, flags)

        if (points == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(points)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that the Android framework can find it when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ProgramLessonUIModel> {
        private val EMPTY = ProgramLessonUIModel(id = -1, isLoader = true)

        override fun createFromParcel(parcel: Parcel): ProgramLessonUIModel {
            return ProgramLessonUIModel(parcel)
        }

        override fun newArray(size: Int): Array<ProgramLessonUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
