/*
 * Carries a greeting, optional badge data and a title through an Android Parcel. writeToParcel
 * writes the greeting, a presence int, the nested data when present, and then the title. CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package com.evrinex.data.badge.entity

import android.os.Parcel
import android.os.Parcelable

data class FirebaseBadgeEntity(
    val greeting: String? = null,
    val badge: FirebaseBadgeEntityData? = null,
    val title: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(greeting)
        // Presence flag followed by the badge data
        if (badge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested data is written inline rather than through writeParcelable, so the reader
            // builds it with FirebaseBadgeEntityData.CREATOR directly.
            badge.writeToParcel(dest, flags)
        }
        dest.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseBadgeEntity> =
            object : Parcelable.Creator<FirebaseBadgeEntity> {
                // Kotlin evaluates these arguments left to right, which keeps the reads in write
                // order. A flag of 0 means no nested long follows.
                override fun createFromParcel(parcel: Parcel): FirebaseBadgeEntity {
                    return FirebaseBadgeEntity(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null
                        else FirebaseBadgeEntityData.CREATOR.createFromParcel(parcel),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FirebaseBadgeEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
