/*
 * Parcelable holder for one optional image URL, which is written to and read from a parcel as a
 * single string.
 */
package com.evrinex.core.search.model

import android.os.Parcel
import android.os.Parcelable

data class ResultModel(
    val imageUrl: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when rebuilding
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ResultModel> {
        override fun createFromParcel(parcel: Parcel): ResultModel {
            // Reads the one string that writeToParcel wrote, so a null URL comes back as null.
            return ResultModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<ResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
