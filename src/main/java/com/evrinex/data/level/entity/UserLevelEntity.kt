/*
 * Holds a user level record whose fields may all be null, lets it travel through an Android
 * Parcel, and turns it into the core UserLevel model. The CREATOR rebuilds an entity by reading
 * values in exactly the order writeToParcel writes them: four strings, then a presence flag and a
 * value for finished and for percents.
 */
package com.evrinex.data.level.entity

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.level.UserLevel

data class UserLevelEntity(
    var title: String? = null,
    val goal_title: String? = null,
    val icon: String? = null,
    var color: String? = null,
    val finished: Boolean? = null,
    val percents: Int? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLevelEntity> =
            object : Parcelable.Creator<UserLevelEntity> {
                // The reads must mirror writeToParcel: finished=true is written as 1,1 and read
                // back as true, while finished=null is written as a single 0, so no second int is
                // read.
                override fun createFromParcel(parcel: Parcel) = UserLevelEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // each nullable value is preceded by a presence flag
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )

                override fun newArray(size: Int) = arrayOfNulls<UserLevelEntity?>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Fills defaults: a null title becomes an empty string, a null finished becomes false and a
     * null percents becomes 0, while goal_title, icon and color stay nullable.
     */
    fun toModel() = UserLevel(
        title.orEmpty(),
        goal_title,
        icon,
        color,
        finished ?: false,
        percents ?: 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(goal_title)
        dest.writeString(icon)
        dest.writeString(color)
        if (finished == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (finished) 1 else 0)
        }
        if (percents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(percents)
        }
    }
}
