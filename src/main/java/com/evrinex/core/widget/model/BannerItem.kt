/*
 * Parcelable banner entry. Its nullable id, file and display time are each written after a 0 or 1
 * presence flag, while the nullable strings use Parcel's own null handling. The constructor must
 * read exactly what writeToParcel writes, in the same order.
 */
package com.evrinex.core.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.upload.refactor.model.RWFile

data class BannerItem(
    val id: Long?,
    val title: String?,
    val banner: RWFile?,
    val displayTimeInSeconds: Int?,
    val url: String?
) : Parcelable {

    /**
     * Each flag is read before its value; a 0 before the id gives null and no long is read, while
     * a 1 reads the long that follows.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RWFile.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(title)
        if (banner == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The file's fields are written inline rather than as a nested parcelable, so reading
            // goes directly through RWFile.CREATOR.
            banner.writeToParcel(dest, flags)
        }
        if (displayTimeInSeconds == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(displayTimeInSeconds)
        }
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerItem> {
        override fun createFromParcel(parcel: Parcel): BannerItem {
            return BannerItem(parcel)
        }

        override fun newArray(size: Int): Array<BannerItem?> {
            return arrayOfNulls(size)
        }
    }
}
