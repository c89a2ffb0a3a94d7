/*
 * A contact as shown in the UI, with an id and optional name, avatar, type, labels, communication
 * methods, birthday, invite, to-do and mark data, plus values derived from them for display. It is
 * made Parcelable by hand. writeToParcel writes each field in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so adding, removing or
 * reordering a field means changing both sides together. Nullable nested objects, the nullable
 * Long and the lists are each preceded by an int flag, 0 for null and 1 for present. The lists
 * also carry their size before their items.
 */
package com.evrinex.evrinex.bundleTorveFen.model

import android.os.Parcel
import android.os.Parcelable
import app.contacts.mapping.formatBirthday
import app.dateformat.DateFormatHelper
import app.ext.formatDateWith
import com.evrinex.core.enrollment.model.InviteLink
import com.evrinex.core.torvefen.model.ContactBirthday
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.user.model.MarkType
import java.util.Date
import java.util.Locale

/**
 * Only id is required. Every other field has a default, so callers can build partial models such
 * as the empty loader below.
 */
data class ContactUIModel(val id: String,
                          val firstName: String? = null,
                          val lastName: String? = null,
                          val avatar: String? = null,
                          val avatarId: String? = null,
                          val contactType: ContactTypeUIModel? = null,
                          val description: String? = null,
                          val address: String? = null,
                          val labels: List<ContactLabel>? = null,
                          val communicationMethods: List<CommunicationMethodUI>? = null,
                          val languageTag: String? = null,
                          val birthday: Date? = null,
                          val birthDate: ContactBirthday? = null,
                          val isLoader: Boolean = false,
                          val inviteLink: InviteLink? = null,
                          val relatedUserId: Long? = null,
                          val linkValidUntil: Date? = null,
                          val editable: Boolean = true,
                          val relatedTodo: TodoUIModel? = null,
                          val chatId: String? = null,
                          val hasValidNumber: Boolean = false,
                          val markTypes: List<MarkType>? = null) : Parcelable {

    val isEditable: Boolean get() = editable

    val isFavorite: Boolean
        get() = markTypes?.contains(MarkType.FAVORITE) ?: false

    /**
     * Joins the parts that are present with one space, then trims. For example, "Ann" and null
     * gives "Ann", and "" and "Lee" gives " Lee", which trims to "Lee". With both parts null the
     * result is "".
     */
    val fullName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim()

    /**
     * A linked related user marks the contact completed, whatever its invite says.
     */
    val status: TodoStatus?
        get() = if (relatedUserId != null) {
            TodoStatus.COMPLETED
        } else {
            // No invite gives null; an invite in a state the app does not know counts as new.
            inviteLink?.let { TodoStatus.fromValue(it.status) ?: TodoStatus.NEW }
        }

    val labelTitles: List<String?>?
        get() = labels?.map { it.title }

    /**
     * Uses birthDate's own formatting first. If birthDate is null, or formatting it gives null, it
     * falls back to the plain birthday Date in the locale's date format. It returns null when
     * neither is set.
     */
    fun getDisplayBirthday(pickedLocale: Locale): String? {
        return birthDate?.formatBirthday(pickedLocale)
                ?: birthday?.let {
                    it.formatDateWith(DateFormatHelper.getDateFormat(pickedLocale, true))
                }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(avatar)
        parcel.writeString(avatarId)
        // The nested type writes itself after the flag, and the reader must call
        // ContactTypeUIModel.CREATOR at the same point.
        if (contactType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactType.writeToParcel(parcel, i)
        }
        parcel.writeString(description)
        parcel.writeString(address)
        if (labels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the items so the reader knows how many to read and can
            // preallocate the list.
            parcel.writeInt(labels.size)
            for (parcelable in labels) {
                parcel.writeParcelable(parcelable, i)
            }
        }
        if (communicationMethods == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(communicationMethods.size)
            for (ui in communicationMethods) {
                ui.writeToParcel(parcel, i)
            }
        }
        parcel.writeString(languageTag)
        // writeSerializable also accepts null, so birthday and linkValidUntil need no flag of
        // their own.
        parcel.writeSerializable(birthday)
        // writeParcelable records null itself, so birthDate and inviteLink also go without a flag.
        parcel.writeParcelable(birthDate, i)
        parcel.writeInt(if (isLoader) 1 else 0)
        parcel.writeParcelable(inviteLink, i)
        // A Long cannot be written as null, so a flag tells the reader whether a long follows.
        if (relatedUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(relatedUserId)
        }
        parcel.writeSerializable(linkValidUntil)
        parcel.writeInt(if (editable) 1 else 0)
        if (relatedTodo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            relatedTodo.writeToParcel(parcel, i)
        }
        parcel.writeString(chatId)
        parcel.writeInt(if (hasValidNumber) 1 else 0)
        if (markTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(markTypes.size)
            for (markType in markTypes) {
                // Mark types travel as enum constant names. Renaming a MarkType constant therefore
                // breaks reading parcels written before the rename.
                parcel.writeString(markType.name)
            }
        }
    }

    companion object {

        /**
         * A placeholder row with a blank id and isLoader set, for use while real contacts load.
         */
        val empty: ContactUIModel = ContactUIModel(id = "", isLoader = true)

        @JvmField
        val CREATOR: Parcelable.Creator<ContactUIModel> = object : Parcelable.Creator<ContactUIModel> {
            override fun createFromParcel(parcel: Parcel): ContactUIModel {
                // The writer always writes a non-null id, so the non-null assertion holds for
                // parcels made by writeToParcel.
                val id = parcel.readString()!!
                val firstName = parcel.readString()
                val lastName = parcel.readString()
                val avatar = parcel.readString()
                val avatarId = parcel.readString()
                val contactType: ContactTypeUIModel? = if (parcel.readInt() == 0) {
                    null
                } else {
                    ContactTypeUIModel.CREATOR.createFromParcel(parcel)
                }
                val description = parcel.readString()
                val address = parcel.readString()
                var labels: ArrayList<ContactLabel?>? = null
                if (parcel.readInt() != 0) {
                    val readInt = parcel.readInt()
                    labels = ArrayList(readInt)
                    for (i in 0 until readInt) {
                        // Labels are read with this class's class loader. The list is typed with
                        // nullable elements here and cast to List<ContactLabel>? when the model is
                        // built.
                        labels.add(parcel.readParcelable(ContactUIModel::class.java.classLoader))
                    }
                }
                var communicationMethods: ArrayList<CommunicationMethodUI>? = null
                if (parcel.readInt() != 0) {
                    val readInt = parcel.readInt()
                    communicationMethods = ArrayList(readInt)
                    for (i in 0 until readInt) {
                        communicationMethods.add(CommunicationMethodUI.CREATOR.createFromParcel(parcel))
                    }
                }
                val languageTag = parcel.readString()
                // A null written for birthday reads back as null, and the cast to Date? keeps it
                // null.
                val birthday = parcel.readSerializable() as Date?
                val birthDate = parcel.readParcelable<ContactBirthday>(ContactUIModel::class.java.classLoader)
                val isLoader = parcel.readInt() != 0
                val inviteLink = parcel.readParcelable<InviteLink>(ContactUIModel::class.java.classLoader)
                // The flag is read before the long, mirroring the write order.
                val relatedUserId: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val linkValidUntil = parcel.readSerializable() as Date?
                val editable = parcel.readInt() != 0

                // This mirrors the writer: the flag comes first, and the nested to-do reads itself
                // only when the flag is non-zero.
                val relatedTodo = if (parcel.readInt() == 0) {
                    null
                } else {
                    TodoUIModel.CREATOR.createFromParcel(parcel)
                }
                val chatId = parcel.readString()
                val hasValidNumber = parcel.readInt() != 0

                var markTypes: ArrayList<MarkType>? = null
                if (parcel.readInt() != 0) {
                    val readInt = parcel.readInt()
                    markTypes = ArrayList(readInt)
                    for (i in 0 until readInt) {
                        // valueOf throws if a name read does not match a current MarkType
                        // constant.
                        markTypes.add(MarkType.valueOf(parcel.readString()!!))
                    }
                }
                return ContactUIModel(id, firstName, lastName, avatar, avatarId, contactType,
                        description, address, labels as List<ContactLabel>?, communicationMethods, languageTag,
                        birthday, birthDate, isLoader, inviteLink, relatedUserId,
                        linkValidUntil, editable, relatedTodo, chatId, hasValidNumber,
                        markTypes)
            }

            // Required by Parcelable.Creator, it returns an array of the given size with every
            // slot null.
            override fun newArray(i: Int): Array<ContactUIModel?> {
                return arrayOfNulls(i)
            }
        }
    }
}
