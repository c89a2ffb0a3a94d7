/*
 * Holds the display data for a learning program, including its lessons and rewards, and parcels it
 * by hand. The status is stored by enum name and completedTime as a Serializable. Each nullable
 * Int is stored as a presence flag followed by its value. Each list is stored as a flag, then its
 * size, then every element written inline through that element's own writeToParcel. The parcel
 * constructor must read these in the same order writeToParcel writes them. The companion also
 * supplies a shared placeholder marked as a loader.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.channels.model.Channel
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.core.rewards.custom.RewardCardInfo
import java.time.LocalDateTime

/**
 * The UI model that represents a learning program.
 *
 */
data class ProgramUIModel(
    val id: Long,
    val status: DrabeVexStatus? = null,
    val title: String? = null,
    val description: String? = null,
    val coverImage: String? = null,
    val companyImage: String? = null,
    val companyName: String? = null,
    val completedTime: LocalDateTime? = null,
    val totalLessons: Int? = null,
    val lessonsCompleted: Int? = null,
    val isLoader: Boolean = false,
    val lessons: List<ProgramLessonUIModel>? = null,
    val rewards: List<RewardCardInfo>? = null,
    val channel: Channel? = null
) : Parcelable {
    /**
     * Mirrors writeToParcel field by field, so any change to the field order must be made in both
     * places.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        if (parcel.readInt() == 0) {
            null
        } else DrabeVexStatus.valueOf(parcel.readString()!!)
        ,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as LocalDateTime?,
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
        if (parcel.readInt() == 0) {
            null
        } else {
            // For example, flag 1 then size 2 means two lesson records follow back to back, each
            // consumed in turn by createFromParcel. Flag 1 with size 0 comes back as an empty
            // list, not null.
            val size = parcel.readInt()
            val list = ArrayList<ProgramLessonUIModel>(size)
            repeat(size) { list.add(ProgramLessonUIModel.CREATOR.createFromParcel(parcel)) }
            list
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<RewardCardInfo>(size)
            repeat(size) { list.add(RewardCardInfo.CREATOR.createFromParcel(parcel)) }
            list
        },
        parcel.readParcelable(ProgramUIModel::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        // Status is written as its enum name and read back with valueOf, which throws for a name
        // that DrabeVexStatus doesn't have.
        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }
        writeString(title)
        writeString(description)
        writeString(coverImage)
        writeString(companyImage)
        writeString(companyName)
        writeSerializable(completedTime)
        if (totalLessons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(totalLessons)
        }

        if (lessonsCompleted == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(lessonsCompleted)
        }

        writeInt(if (isLoader) 1 else 0)

        // A null list writes only flag 0, with no size.
        if (lessons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(lessons.size)
            // Elements are written without their class name. The reader must therefore already
            // know the element type, which is why it uses ProgramLessonUIModel.CREATOR directly.
            lessons.forEach { lesson -> lesson.writeToParcel(this, flags) }
        }

        if (rewards == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rewards.size)
            // RewardCardInfo elements follow the same inline layout and are read back with
            // RewardCardInfo.CREATOR.
            rewards.forEach { reward -> reward.writeToParcel(this, flags) }
        }

        writeParcelable(channel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgramUIModel> {
        /**
         * A placeholder with id -1 and isLoader true, exposed through empty.
         */
        private val EMPTY = ProgramUIModel(id = -1, isLoader = true)

        override fun createFromParcel(parcel: Parcel): ProgramUIModel {
            return ProgramUIModel(parcel)
        }

        override fun newArray(size: Int): Array<ProgramUIModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns the same instance on every access.
         */
        val empty: ProgramUIModel
            get() = EMPTY
    }
}
