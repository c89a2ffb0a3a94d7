/*
 * Holds one side of a flash card as an optional image URL and optional text, and parcels it by
 * hand. writeToParcel writes the two strings in a fixed order, and Creator reads them back in that
 * same order.
 */
package com.evrinex.core.task.model.config

import android.os.Parcel
import android.os.Parcelable

data class FlashCardSide(
    val imageUrl: String? = null,
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Write order must match the read order in Creator: imageUrl first, then text.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(text)
    }

    class Creator : Parcelable.Creator<FlashCardSide> {
        /**
         * Arguments are positional, so the first readString fills imageUrl and the second fills
         * text.
         */
        override fun createFromParcel(parcel: Parcel): FlashCardSide =
            FlashCardSide(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<FlashCardSide?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashCardSide> = Creator()
    }
}
