/*
 * Holds one chat message (id, text, sender and conversation) and flattens it into a Parcel for
 * passing between Android components.
 */
package com.evrinex.data.chat.entity

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.user.model.User

data class FirebaseMessageData(
    var id: Long = 0,
    val body: String? = null,
    var sender: User? = null,
    var conversation: FirebaseConversationData? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FirebaseMessageData> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads fields in exactly the order writeToParcel writes them; reordering either
                // side alone corrupts every later field.
                FirebaseMessageData(
                    readLong(),
                    readString(),
                    readParcelable(FirebaseMessageData::class.java.classLoader),
                    readSerializable() as FirebaseConversationData?,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<FirebaseMessageData?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeString(body)
            writeParcelable(sender, flags)
            // The conversation goes through Java serialization rather than Parcelable, so the
            // reader casts it back and gets null when null was written.
            writeSerializable(conversation)
        }
    }
}
