/*
 * Makes an FAQ tree Parcelable: writeToParcel flattens each node and its children depth-first, and
 * the Parcel constructor reads them back in that same order.
 */
package com.evrinex.core.faq.model

import android.os.Parcel
import android.os.Parcelable

data class FAQ(
    val id: Long,
    val title: String,
    val content: String,
    val children: List<FAQ>?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts and
     * corrupts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        // A leading 0 marks a null children list; otherwise the size and the items follow
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val content: MutableList<FAQ> = ArrayList(size)
            repeat(size) { content += FAQ(parcel) }
            content
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeLong(id)
        writeString(title)
        writeString(content)
        val children1 = children
        // Example: a node with two leaf children writes 1, 2, then each child's id, title, content
        // and 0.
        if (children1 == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(children1.size)
            for (i in children1.indices) {
                // Children are written inline with no class tag, which is why reading calls
                // FAQ(parcel) directly.
                children1[i].writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FAQ> {
        override fun createFromParcel(parcel: Parcel): FAQ = FAQ(parcel)
        override fun newArray(size: Int): Array<FAQ?> = arrayOfNulls(size)
    }
}
