package com.evrinex.evrinex.core.common.view

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines possible action, that can be made when
 * your entry point needs to support both photo and video
 */
enum class MediaPickAction : Parcelable {
    IMAGE,
    VIDEO;


    override fun describeContents() = 0

    /**
     * Written as the constant name and read back with valueOf, so both sides must use the same
     * constant names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    class MediaPickCreator : Parcelable.Creator<MediaPickAction> {
        override fun createFromParcel(source: Parcel): MediaPickAction = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<MediaPickAction?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaPickAction> = MediaPickCreator()
    }


}
