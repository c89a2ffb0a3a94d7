/*
 * Parcelable UI model for one communication method. Its Creator rebuilds an instance by reading
 * fields in the same order that writeToParcel writes them.
 */
package com.evrinex.evrinex.bundleTorveFen.model

import android.os.Parcel
import android.os.Parcelable
import app.contacts.mapping.CommunicationMethodType

data class CommunicationMethodUI(
    val type: CommunicationMethodType,
    val data: String? = null,
    val deepLink: String? = null,
    val uuid: String? = null,
    val isValid: Boolean = true,
    var errorRes: Int? = null,
    var changedValue: String? = data,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(data)
        dest.writeString(deepLink)
        dest.writeString(uuid)
        // errorRes and changedValue are not written, so a restored instance has errorRes null and
        // changedValue equal to data.
        dest.writeInt(if (isValid) 1 else 0)
    }

    class Creator : Parcelable.Creator<CommunicationMethodUI> {
        /**
         * The type is stored by enum name and read back with valueOf, so a null or unknown name
         * throws.
         */
        override fun createFromParcel(parcel: Parcel) = CommunicationMethodUI(
            type = CommunicationMethodType.valueOf(parcel.readString()!!),
            data = parcel.readString(),
            deepLink = parcel.readString(),
            uuid = parcel.readString(),
            isValid = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CommunicationMethodUI?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
