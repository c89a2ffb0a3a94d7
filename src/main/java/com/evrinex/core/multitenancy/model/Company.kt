/*
 * Sends a company record, with its optional allowed auth methods, through Android parcels, writing
 * and reading the fields in one shared order.
 */
package com.evrinex.core.multitenancy.model

import android.os.Parcel
import android.os.Parcelable

data class Company(
    val id: String?,
    val icon: String?,
    val isCurrent: Boolean,
    val title: String?,
    val allowedAuthMethods: List<AllowedAuthMethod>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<AllowedAuthMethod>().apply {
            val size = parcel.readInt()
            for (index in 0 until size) {
                add(AllowedAuthMethod.CREATOR.createFromParcel(parcel))
            }
        } else null
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(icon)
        // Booleans travel as ints, and the reader treats any non-zero value as true.
        dest.writeInt(if (isCurrent) 1 else 0)
        dest.writeString(title)

        if (allowedAuthMethods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allowedAuthMethods.size)
            // Each entry is written inline without a class marker, which matches the direct
            // CREATOR.createFromParcel calls on read.
            allowedAuthMethods.forEach { authMethod ->
                authMethod.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Company> = Creator()
    }
}
