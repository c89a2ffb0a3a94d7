/*
 * Moves one authentication method through Android parcels. It writes the type as its enum name and
 * then the URL, and reads both back in that same order.
 */
package com.evrinex.core.multitenancy.model

import android.os.Parcel
import android.os.Parcelable

data class AllowedAuthMethod(val type: AuthType, val url: String?) : Parcelable {
    constructor(parcel: Parcel) : this(
        AuthType.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AllowedAuthMethod> {
        override fun createFromParcel(parcel: Parcel): AllowedAuthMethod =
            AllowedAuthMethod(parcel)

        override fun newArray(size: Int): Array<AllowedAuthMethod?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AllowedAuthMethod> = Creator()
    }
}
