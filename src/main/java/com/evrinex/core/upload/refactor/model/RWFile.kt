/*
 * Holds a file's metadata (ids, name, MIME type, size, location, author, creation text, download
 * item id) and flattens it into an Android Parcel. writeToParcel and the Parcel constructor must
 * visit fields in exactly the same order, and CREATOR routes every unparcel through that
 * constructor.
 */
package com.evrinex.core.upload.refactor.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.user.model.User

data class RWFile(
  val hydraId: String? = null,
  val id: String? = null,
  val fileName: String? = null,
  val mimeType: String? = null,
  val fileSize: Long? = null,
  val url: String? = null,
  val storageName: String? = null,
  val filePath: String? = null,
  val author: User? = null,
  val created: String? = null,
  var dlItemId: Long = 0L
) : Parcelable {

  /**
   * Reads back in writeToParcel's order; for fileSize and author a leading int of 0 means null and
   * nothing else follows, so the bytes 0 then a url string give fileSize = null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt().let { if (it == 0) null else User.CREATOR.createFromParcel(parcel) },
    parcel.readString(),
    parcel.readLong()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(hydraId)
    dest.writeString(id)
    dest.writeString(fileName)
    dest.writeString(mimeType)
    // writeLong cannot carry null, so a presence flag precedes the value; the constructor checks
    // this flag before reading a Long.
    if (fileSize == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(fileSize)
    }
    dest.writeString(url)
    dest.writeString(storageName)
    dest.writeString(filePath)
    if (author == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Author is written inline by its own writeToParcel, so User.CREATOR must read exactly what
      // this writes or every later field shifts.
      author.writeToParcel(dest, flags)
    }
    dest.writeString(created)
    dest.writeLong(dlItemId)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RWFile> = object : Parcelable.Creator<RWFile> {
      override fun createFromParcel(parcel: Parcel): RWFile {
        return RWFile(parcel)
      }

      override fun newArray(size: Int): Array<RWFile?> {
        return arrayOfNulls(size)
      }
    }
  }
}
