/*
 * Carries a chat push payload as two optional FirebaseMessageData parts, data and message, so it
 * can travel between Android components as a Parcelable. Each part is written as an int flag, 0
 * for null or 1 for present, followed by that part's own fields.
 */
package com.evrinex.data.chat.entity

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class FirebaseMessage(
    var data: FirebaseMessageData? = null,
    var message: FirebaseMessageData? = null,
) : CommonFirebaseResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FirebaseMessage> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads in write order, data before message; both flag tests treat 0 as null, so
                // swapping the fields in only one method would mix the two parts up.
                FirebaseMessage(
                    if (readInt() == 0) null else FirebaseMessageData.CREATOR.createFromParcel(this),
                    if (readInt() != 0) FirebaseMessageData.CREATOR.createFromParcel(this) else null
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<FirebaseMessage?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                writeInt(1)
                data?.writeToParcel(this, flags)
            }
        }
        if (message == null) {
            dest.writeInt(0)
        } else {
            dest.apply {
                writeInt(1)
                message?.writeToParcel(this, flags)
            }
        }
    }
}
