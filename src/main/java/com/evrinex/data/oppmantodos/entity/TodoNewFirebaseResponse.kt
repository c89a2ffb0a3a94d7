/*
 * Carries the id, title and body of a to-do push message and makes it Parcelable so it can move
 * between Android components. Gson fills the title and body from the apns_title and apns_body
 * keys.
 */
package com.evrinex.data.oppmantodos.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class TodoNewFirebaseResponse(
    val id: String? = null,

    @SerializedName(value = "apns_body")
    val todoMessage: String? = null,

    @SerializedName(value = "apns_title")
    val todoTitle: String? = null,

    ) : CommonFirebaseResponse(), Parcelable {

    /**
     * The write order (id, body, title) must match the positional read order in createFromParcel,
     * or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(todoMessage)
        parcel.writeString(todoTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodoNewFirebaseResponse> {
        override fun createFromParcel(parcel: Parcel): TodoNewFirebaseResponse {
            return TodoNewFirebaseResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TodoNewFirebaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
