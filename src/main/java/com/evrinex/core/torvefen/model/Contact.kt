/*
 * Holds one contact's profile and copies it across Android component boundaries through
 * hand-written Parcelable code. writeToParcel appends the fields in a fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence, since a Parcel carries no field
 * names. Each nullable field that is not a String is preceded by an int presence flag: 0 for null
 * and 1 for present. Adding, removing or reordering a field means changing both methods the same
 * way, or every later read is misaligned.
 */
package com.evrinex.core.torvefen.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.oppmantodo.model.TodoItem
import com.evrinex.core.user.model.MarkType

data class Contact(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val address: String?,
    val description: String?,
    val contactType: ContactType?,
    val avatar: String?,
    val birthday: String?,
    val birthDate: ContactBirthday?,
    val labels: List<ContactLabel>? = null,
    val communicationMethods: List<CommunicationMethod>? = null,
    val preferredLanguage: String? = null,
    val avatarId: String? = null,
    val inviteLink: InviteLink? = null,
    val relatedUserId: Long? = null,
    val relatedTodoModel: TodoItem? = null,
    val chatId: String? = null,
    val hasValidNumber: Boolean? = null,
    val markTypes: List<MarkType>? = null
) : Parcelable{

    fun getFullName(): String? {

        // When both parts are null the list is empty, so the result is null rather than an empty
        // string. trim only strips the outer ends, so firstName "" and lastName "Lee" join to "
        // Lee" and return "Lee".
        return listOfNotNull(firstName, lastName)
            .takeIf { it.isNotEmpty() }
            ?.joinToString(" ")
            ?.trim()
    }

    /**
     * A null markTypes list counts as not favorite.
     */
    val isFavorite: Boolean
        get() = markTypes?.contains(MarkType.FAVORITE) ?: false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(firstName)
        writeString(lastName)
        writeString(address)
        writeString(description)
        // A nested parcelable is written inline after its flag, so the reader must consume exactly
        // what that type's own writeToParcel emits.
        if (contactType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            contactType.writeToParcel(this, flags)
        }
        writeString(avatar)
        writeString(birthday)
        if (birthDate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            birthDate.writeToParcel(this, flags)
        }
        // A list is laid out as flag, element count, then each element. An empty list writes 1
        // then 0, which reads back as an empty list, not null.
        if (labels == null) writeInt(0) else {
            writeInt(1)
            writeInt(labels.size)
            labels.forEach { it.writeToParcel(this, flags) }
        }
        if (communicationMethods == null) writeInt(0) else {
            writeInt(1)
            writeInt(communicationMethods.size)
            communicationMethods.forEach { it.writeToParcel(this, flags) }
        }
        writeString(preferredLanguage)
        writeString(avatarId)
        if (inviteLink == null) {
            writeInt(0)
        } else {
            writeInt(1)
            inviteLink.writeToParcel(this, flags)
        }
        if (relatedUserId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(relatedUserId)
        }
        if (relatedTodoModel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            relatedTodoModel.writeToParcel(this, flags)
        }
        writeString(chatId)
        // The Boolean takes two ints: the presence flag, then 1 for true or 0 for false. So false
        // is written as 1, 0, and null as a single 0.
        if (hasValidNumber == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hasValidNumber) 1 else 0)
        }
        // Mark types are stored by enum constant name, not ordinal, so reading depends on the
        // names still matching MarkType constants.
        if (markTypes == null) writeInt(0) else {
            writeInt(1)
            writeInt(markTypes.size)
            markTypes.forEach { writeString(it.name) }
        }
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Contact> {
            override fun createFromParcel(source: Parcel): Contact {
                // Arguments are positional and follow the constructor order, which mirrors the
                // write order. id is read with !! because writeToParcel always writes the non-null
                // id first.
                return Contact(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<ContactType>().createFromParcel(source),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else ContactBirthday.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        List(size) { kotlinx.parcelize.parcelableCreator<ContactLabel>().createFromParcel(source) }
                    },
                    if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        List(size) { CommunicationMethod.CREATOR.createFromParcel(source) }
                    },
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<InviteLink>().createFromParcel(source),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<TodoItem>().createFromParcel(source),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else {
                        val size = source.readInt()
                        // MarkType.valueOf throws IllegalArgumentException for a name with no
                        // matching constant, which fails the whole Contact read.
                        List(size) { MarkType.valueOf(source.readString()!!) }
                    }
                )
            }

            override fun newArray(size: Int): Array<Contact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
