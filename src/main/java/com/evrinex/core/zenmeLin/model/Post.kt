/*
 * Post model made Parcelable by hand so it can be passed in a Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. Each
 * nullable Int, Company or Profile is preceded by a 0/1 presence flag, and each Boolean is stored
 * as an Int. Adding or reordering a field requires changing both sides together.
 */
package com.evrinex.core.zenmeLin.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.profile.model.Profile

data class Post(
    val id: Long,
    val title: String,
    val content: String?,
    val comments: Int?,
    val likes: Int?,
    val createdAt: String?,
    val company: Company?,
    val markedAsRead: Boolean = false,
    val isLiked: Boolean = false,
    val author: Profile? = null,
    val canBeFlagged: Boolean = false
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readString()!!,
        source.readString(),
        if (source.readInt() == 0) null else source.readInt(),
        if (source.readInt() == 0) null else source.readInt(),
        source.readString(),
        if (source.readInt() == 0) null else Company.CREATOR.createFromParcel(source),
        source.readInt() != 0,
        source.readInt() != 0,
        if (source.readInt() == 0) null else Profile.CREATOR.createFromParcel(source),
        source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(id)
            writeString(title)
            writeString(content)
            if (comments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(comments)
            }
            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(likes)
            }
            writeString(createdAt)
            if (company == null) {
                writeInt(0)
            } else {
                writeInt(1)
                company.writeToParcel(this, flags)
            }
            writeInt(if (markedAsRead) 1 else 0)
            writeInt(if (isLiked) 1 else 0)
            if (author == null) {
                writeInt(0)
            } else {
                writeInt(1)
                author.writeToParcel(this, flags)
            }
            writeInt(if (canBeFlagged) 1 else 0)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
            override fun createFromParcel(source: Parcel): Post = Post(source)
            override fun newArray(size: Int): Array<Post?> = arrayOfNulls(size)
        }
    }

}
