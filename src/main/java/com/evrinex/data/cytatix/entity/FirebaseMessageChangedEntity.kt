/*
 * Nullable uuid and status pair that is a CommonFirebaseResponse and can also be written to and
 * rebuilt from an Android Parcel.
 */
package com.evrinex.data.cytatix.entity

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class FirebaseMessageChangedEntity(
    val uuid: String? = null,
    val status: String? = null
) : Parcelable, CommonFirebaseResponse() {

    override fun describeContents() = 0

    /**
     * Order matters: createFromParcel reads uuid then status, matching these writes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(status)
    }

    class Creator : Parcelable.Creator<FirebaseMessageChangedEntity> {
        override fun createFromParcel(parcel: Parcel): FirebaseMessageChangedEntity =
            FirebaseMessageChangedEntity(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<FirebaseMessageChangedEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirebaseMessageChangedEntity> = Creator()
    }
}
