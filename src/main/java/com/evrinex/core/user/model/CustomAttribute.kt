/*
 * Holds a named attribute with an untyped value and flags, passable via Parcel or Java
 * serialization; writeToParcel and createFromParcel must keep the same field order.
 */
package com.evrinex.core.user.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * Model class for Custom attributes
 */
data class CustomAttribute(
        val id: Long,
        var name: String,
        var value: Any?,
        var title: String = "",
        var public: Boolean = false,
        var required: Boolean = false,
        var type: AttributeType? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        // writeValue tags the value's type so readValue can rebuild it.
        dest.writeValue(value)
        dest.writeString(title)
        dest.writeInt(if (public) 1 else 0)
        dest.writeInt(if (required) 1 else 0)
        // A 1/0 flag precedes the enum name so a null type round-trips.
        type?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<CustomAttribute> {
        override fun createFromParcel(parcel: Parcel): CustomAttribute {
            return CustomAttribute(parcel.readLong(), parcel.readString()!!, parcel.readValue(CustomAttribute::class.java.classLoader),
                    parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0,
                    if (parcel.readInt() != 0) {
                        // valueOf throws if the stored name is no AttributeType constant.
                        AttributeType.valueOf(parcel.readString()!!)
                    } else {
                        null
                    })
        }

        override fun newArray(size: Int): Array<CustomAttribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android needs to unparcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CustomAttribute> = Creator()
    }
}
