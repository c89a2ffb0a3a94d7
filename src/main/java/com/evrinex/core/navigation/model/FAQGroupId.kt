/*
 * Parcels one nullable FAQ group id as a single string, written by writeToParcel and read back by
 * the Parcel constructor.
 */
package com.evrinex.core.navigation.model

import android.os.Parcel
import android.os.Parcelable

data class FAQGroupId(val groupId: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FAQGroupId> {
        override fun createFromParcel(parcel: Parcel): FAQGroupId {
            return FAQGroupId(parcel)
        }

        override fun newArray(size: Int): Array<FAQGroupId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Android parcel system looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FAQGroupId> = Creator()
    }

}
