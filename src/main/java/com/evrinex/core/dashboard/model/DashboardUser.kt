/*
 * Represents one dashboard user row and lets it travel through a Parcel. writeToParcel writes the
 * id and strings first, then puts each optional part behind an int flag of 0 or 1.
 * createFromParcel reads everything back in that exact sequence, so both methods must change
 * together. isFavorite works out favourite status from the mark list.
 */
package com.evrinex.core.dashboard.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.user.model.MarkType

data class DashboardUser(
  val userId: Long,
  val firstName: String?,
  val lastName: String?,
  val email: String?,
  val avatar: String?,
  val levelTitle: String?,
  val conversationUrl: String?,
  val contactCard: Contact?,
  val markTypes: List<MarkType>? = null,
  val customerData: CustomerData? = null,
) : Parcelable {

  /**
   * Returns false when markTypes is null or does not contain FAVORITE.
   */
  fun isFavorite() = markTypes?.contains(MarkType.FAVORITE) ?: false

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(userId)
    dest.writeString(firstName)
    dest.writeString(lastName)
    dest.writeString(email)
    dest.writeString(avatar)
    dest.writeString(levelTitle)
    dest.writeString(conversationUrl)
    // A flag of 0 marks a missing contact; the reader checks this flag before handing the parcel
    // to Contact.CREATOR.
    if (contactCard == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      contactCard.writeToParcel(dest, flags)
    }
    if (markTypes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // Marks are written as a count followed by enum names; for example, [FAVORITE] becomes the
      // flag 1, then the count 1, then "FAVORITE".
      dest.writeInt(markTypes.size)
      markTypes.forEach {
        dest.writeString(it.name)
      }
    }
    if (customerData == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      customerData.writeToParcel(dest, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<DashboardUser> {
    override fun createFromParcel(parcel: Parcel): DashboardUser {
      val userId = parcel.readLong()
      val firstName = parcel.readString()
      val lastName = parcel.readString()
      val email = parcel.readString()
      val avatar = parcel.readString()
      val levelTitle = parcel.readString()
      val conversationUrl = parcel.readString()
      val contactCard =
        if (parcel.readInt() == 0) null
        else Contact.CREATOR.createFromParcel(parcel)

      val markTypes =
        if (parcel.readInt() == 0) null
        else {
          val size = parcel.readInt()
          val list = ArrayList<MarkType>(size)
          for (i in 0 until size) {
            // valueOf throws if a written name no longer matches any MarkType constant.
            list.add(MarkType.valueOf(parcel.readString()!!))
          }
          list
        }

      // Any nonzero flag counts as present, which matches the 1 written by writeToParcel.
      val customerData = if (parcel.readInt() != 0) CustomerData.CREATOR.createFromParcel(parcel) else null
      return DashboardUser(
          userId,
          firstName,
          lastName,
          email,
          avatar,
          levelTitle,
          conversationUrl,
          contactCard,
          markTypes,
          customerData
      )
    }

    override fun newArray(size: Int): Array<DashboardUser?> {
      return arrayOfNulls(size)
    }
  }
}
