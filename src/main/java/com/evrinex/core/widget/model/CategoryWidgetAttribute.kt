/*
 * Parcelable row of a category widget: a category name, an amount, its percentage as preformatted
 * text and a mutable highlight flag, written and read in one fixed order.
 */
package com.evrinex.core.widget.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryWidgetAttribute(
    val category: String,
    val amount: Int,
    val amountPercent: String,
    var isHighlighted: Boolean = false
) : Parcelable {

    /**
     * Both strings are asserted non-null, so a parcel with null in either place throws; the flag
     * comes back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeInt(amount)
        dest.writeString(amountPercent)
        dest.writeInt(if (isHighlighted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryWidgetAttribute> {
        override fun createFromParcel(parcel: Parcel): CategoryWidgetAttribute {
            return CategoryWidgetAttribute(parcel)
        }

        override fun newArray(size: Int): Array<CategoryWidgetAttribute?> {
            return arrayOfNulls(size)
        }
    }
}
