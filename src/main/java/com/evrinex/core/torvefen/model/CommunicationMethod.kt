/*
 * Carries a communication method's type, data, optional deep link and uuid, and editable flag;
 * writeToParcel writes these five values in order and Creator reads them back in the same order.
 */
package com.evrinex.core.torvefen.model

import android.os.Parcel
import android.os.Parcelable

data class CommunicationMethod(
    val type: String,
    val data: String,
    val deepLink: String? = null,
    val uuid: String? = null,
    val isEditable: Boolean = false,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunicationMethod> = Creator()
    }

    class Creator : Parcelable.Creator<CommunicationMethod> {
        /**
         * The read order must mirror writeToParcel; a null type or data string makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel): CommunicationMethod {
            return CommunicationMethod(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CommunicationMethod?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(data)
        dest.writeString(deepLink)
        dest.writeString(uuid)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isEditable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
