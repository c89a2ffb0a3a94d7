/*
 * Stores a possibly partial birthday whose year, month and day are each optional. It parcels them
 * as three flag-value pairs that are read back in the same year, month, day order.
 */
package com.evrinex.core.torvefen.model

import android.os.Parcel
import android.os.Parcelable

data class ContactBirthday(
    val year: Int? = null,
    val month: Int? = null,
    val day: Int? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest : Parcel, flags: Int) = with(dest) {
        // For example, ContactBirthday(month = 5, day = 3) writes 0, 1, 5, 1, 3. No range check is
        // done, so any Int passes through.
        if (year == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(year)
        }
        if (month == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(month)
        }
        if (day == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(day)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactBirthday> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // In each argument the flag readInt() runs before the value readInt(), because the
                // if condition is evaluated first.
                ContactBirthday(
                    year = if (readInt() == 0) null else readInt(),
                    month = if (readInt() == 0) null else readInt(),
                    day= if (readInt() == 0) null else readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ContactBirthday>(size)
        }
    }
}
