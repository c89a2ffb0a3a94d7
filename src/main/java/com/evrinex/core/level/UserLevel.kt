/*
 * Holds a user's level for display (title, optional goal title, icon and color, finished flag and
 * percent) and makes it Parcelable so Android can pass it between components.
 */
package com.evrinex.core.level

import android.os.Parcel
import android.os.Parcelable

data class UserLevel(
    val title: String,
    val goalTitle: String?,
    val icon: String?,
    val color: String?,
    val finished: Boolean,
    val percents: Int,
): Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        goalTitle = parcel.readString(),
        icon = parcel.readString(),
        color = parcel.readString(),
        finished = parcel.readInt() != 0,
        percents = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(goalTitle)
        parcel.writeString(icon)
        parcel.writeString(color)
        // The Boolean is stored as an int: true writes 1, and the reader treats any nonzero value
        // as true.
        parcel.writeInt(if (finished) 1 else 0)
        parcel.writeInt(percents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserLevel> {
        override fun createFromParcel(parcel: Parcel): UserLevel {
            return UserLevel(parcel)
        }

        override fun newArray(size: Int): Array<UserLevel?> {
            return arrayOfNulls(size)
        }
    }
}
