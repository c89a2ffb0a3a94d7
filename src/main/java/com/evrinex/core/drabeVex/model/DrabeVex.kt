/*
 * Models a learning program and hand-writes its Parcelable form so it can pass between Android
 * components. writeToParcel writes the fields in one fixed order, putting a 0/1 presence flag
 * before each nullable non-string field and a flag plus element count before each list.
 * CREATOR.createFromParcel reads them back in exactly that order. Any field added, removed or
 * reordered in one method must be mirrored in the other, or every later read shifts.
 */
package com.evrinex.core.drabeVex.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.channels.model.Channel
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.widget.model.RewardItem

data class DrabeVex(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val cover: String? = null,
    val status: DrabeVexStatus? = null,
    val totalLessons: Int? = null,
    val lessonsCompleted: Int? = null,
    val lessonsInProgress: Int? = null,
    val company: Company? = null,
    val lastLessonCompletedAt: String? = null,
    val rewards: List<RewardItem>? = null,
    val lessons: List<LearningLesson>? = null,
    val channels: List<Channel>? = null,
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeLong(id)
        // Strings need no flag, because writeString and readString carry null themselves.
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(cover)
        // Status is written by its enum name, not its status string, because createFromParcel
        // restores it with valueOf.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        // A null totalLessons writes only 0, while a value of 12 writes 1 and then 12.
        if (totalLessons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalLessons)
        }
        if (lessonsCompleted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lessonsCompleted)
        }
        if (lessonsInProgress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lessonsInProgress)
        }
        if (company == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Company writes its own fields inline with no length prefix, so Company.CREATOR must
            // read exactly what this writes.
            company.writeToParcel(dest, flags)
        }
        dest.writeString(lastLessonCompletedAt)
        if (rewards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Two rewards write 1, then 2, then both items; an empty list writes 1, 0, which the
            // reader keeps distinct from null.
            dest.writeInt(rewards.size)
            rewards.forEach { it.writeToParcel(dest, flags) }
        }
        if (lessons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lessons.size)
            lessons.forEach { it.writeToParcel(dest, flags) }
        }
        if (channels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channels.size)
            channels.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * The companion is named CREATOR because Android looks up a static field with that name to
     * rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<DrabeVex> {
        override fun createFromParcel(parcel: Parcel): DrabeVex {
            val id = parcel.readLong()
            val title = parcel.readString()
            val description = parcel.readString()
            val cover = parcel.readString()
            // The !! holds because a 1 flag is always followed by the name written in
            // writeToParcel.
            val status = if (parcel.readInt() == 0) null else DrabeVexStatus.valueOf(parcel.readString()!!)
            val totalLessons = if (parcel.readInt() == 0) null else parcel.readInt()
            val lessonsCompleted = if (parcel.readInt() == 0) null else parcel.readInt()
            val lessonsInProgress = if (parcel.readInt() == 0) null else parcel.readInt()
            val company = if (parcel.readInt() == 0) null else Company.CREATOR.createFromParcel(parcel)
            val lastLessonCompletedAt = parcel.readString()
            val rewards = if (parcel.readInt() == 0) {
                null
            } else {
                // The count sets how many items are read back; each is rebuilt with its class's
                // creator, since no type marker is written.
                val count = parcel.readInt()
                (0 until count).map { kotlinx.parcelize.parcelableCreator<RewardItem>().createFromParcel(parcel) }.toList()
            }
            val lessons = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                (0 until count).map { kotlinx.parcelize.parcelableCreator<LearningLesson>().createFromParcel(parcel) }.toList()
            }
            val channels = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                (0 until count).map { kotlinx.parcelize.parcelableCreator<Channel>().createFromParcel(parcel) }.toList()
            }
            return DrabeVex(
                id = id,
                title = title,
                description = description,
                cover = cover,
                status = status,
                totalLessons = totalLessons,
                lessonsCompleted = lessonsCompleted,
                lessonsInProgress = lessonsInProgress,
                company = company,
                lastLessonCompletedAt = lastLessonCompletedAt,
                rewards = rewards,
                lessons = lessons,
                channels = channels,
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<DrabeVex?> = arrayOfNulls(size)
    }
}
