/*
 * Role record with an id, title, description and string lists of permissions and levels, made
 * Parcelable by hand so it can be written to and rebuilt from an Android Parcel.
 */
package com.evrinex.core.torvovia.model

import android.os.Parcel
import android.os.Parcelable

data class UserRole(
    var id: Long = 0,
    var title: String? = null,
    var description: String? = null,
    var permissions: List<String>? = null,
    var levels: List<String>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeStringList(permissions)
        dest.writeStringList(levels)
    }

    class Creator : Parcelable.Creator<UserRole> {
        override fun createFromParcel(parcel: Parcel): UserRole {
            return UserRole(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<UserRole?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRole> = Creator()
    }
}
