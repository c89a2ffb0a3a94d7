/*
 * Carries a filter id and optional title between Android components as a Parcelable; writeToParcel
 * and CREATOR.createFromParcel must keep the same field order, id then title.
 */
package com.evrinex.core.dashboard.model

import android.os.Parcel
import android.os.Parcelable

data class CommonDashboardFilter(val id: String, val title: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<CommonDashboardFilter> {
        override fun createFromParcel(parcel: Parcel): CommonDashboardFilter {
            // The id is read with a non-null assertion, so it throws if the id was written as
            // null; the title may come back null.
            return CommonDashboardFilter(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommonDashboardFilter?> {
            return arrayOfNulls(size)
        }
    }
}
