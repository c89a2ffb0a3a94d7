/*
 * Holds a user's enroller details and a last-view value as five nullable strings, passed between
 * components as a Parcelable. writeToParcel writes them in constructor order and createFromParcel
 * reads them back in that order. Since every field is a string, changing the order on only one
 * side swaps values with no error.
 */
package com.evrinex.core.dashboard.model

import android.os.Parcel
import android.os.Parcelable

data class CustomerData(val enrollerId: String?, val enrollerName: String?, val userHighestLevel: String?, val enrollerHighestLevel: String?, val lastView: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(enrollerId)
        dest.writeString(enrollerName)
        dest.writeString(userHighestLevel)
        dest.writeString(enrollerHighestLevel)
        dest.writeString(lastView)
    }

    companion object CREATOR : Parcelable.Creator<CustomerData> {
        override fun createFromParcel(parcel: Parcel): CustomerData {
            // Reads are positional: the first call fills enrollerId and the fifth fills lastView,
            // and nulls come back as null.
            return CustomerData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerData?> {
            return arrayOfNulls(size)
        }
    }
}
