/*
 * Wraps a single badge id so it can pass through an Android Parcel as one long.
 */
package com.evrinex.data.badge.entity

import android.os.Parcel
import android.os.Parcelable

data class FirebaseBadgeEntityData(
    var id: Long = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Exactly one long is written, and FirebaseBadgeEntity reads its title right after it. Any
        // added field must be written here and read in CREATOR in matching order.
        dest.writeLong(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseBadgeEntityData> =
            object : Parcelable.Creator<FirebaseBadgeEntityData> {
                override fun createFromParcel(parcel: Parcel): FirebaseBadgeEntityData {
                    return FirebaseBadgeEntityData(parcel.readLong())
                }

                override fun newArray(size: Int): Array<FirebaseBadgeEntityData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
