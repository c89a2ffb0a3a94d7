/*
 * Parcelable contact-type item with hand-written equality over all four fields. writeToParcel and
 * CREATOR must keep the same field order, and the nullable style is preceded by a 0/1 presence
 * flag.
 */
package com.evrinex.evrinex.bundleTorveFen.model

import android.os.Parcel
import android.os.Parcelable
import app.contacts.mapping.ColorStyle

class ContactTypeUIModel(
    val id: String,
    val title: String,
    val style: ColorStyle?,
    var isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // A 0 flag alone marks a missing style, while 1 is followed by the enum name, which the
        // reader passes to valueOf.
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(style.name)
        }
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactTypeUIModel> =
            object : Parcelable.Creator<ContactTypeUIModel> {
                override fun createFromParcel(parcel: Parcel): ContactTypeUIModel {
                    return ContactTypeUIModel(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else ColorStyle.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ContactTypeUIModel?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactTypeUIModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (style != other.style) return false
        // isSelected takes part in equals and hashCode, so toggling it on an instance held in a
        // hash-based set or map changes its hash.
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContactTypeUIModel(id=$id, title=$title, style=$style, isSelected=$isSelected)"
    }
}
