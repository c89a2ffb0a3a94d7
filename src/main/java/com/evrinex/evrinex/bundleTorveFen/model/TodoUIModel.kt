package com.evrinex.evrinex.bundleTorveFen.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.oppmansalesscript.model.SalesScript
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.core.user.model.User
import com.evrinex.data.analytics.model.toAnalyticsParam
import app.contacts.mapping.ShareSource
import java.util.Date

data class TodoUIModel(
    val id: String?,
    val title: String? = null,
    val message: String? = null,
    val reason: String? = null,
    val actionTheme: ActionTheme? = null,
    val status: String? = null,
    val isLoader: Boolean = false,
    val dlItem: TorvoViaItem? = null,
    val contact: Contact? = null,
    val relatedUser: User? = null,
    val targetUser: User? = null,
    val salesScript: SalesScript? = null,
    val messageToSend: String? = null,
    val type: ShareSource? = null,
    val createdTime: Date? = null,
    val remindAt: Date? = null,
    val expireAt: Date? = null
) : Parcelable {
    /**
     * This is declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     * writeToParcel does not write it, so a parceled copy comes back with null.
     */
    var localId: Long? = null

    /** The id under the name the to-do screens read it. */
    val itemId: String? get() = id

    /**
     * Checks whether this TODO item has an associated person
     * (contact, related user, or target user).
     *
     * @return true if at least one person is associated with this TODO item
     */
    fun hasRelatedPerson(): Boolean =
        contact != null || relatedUser != null || targetUser != null

    /**
     * Checks whether the person associated with this TODO item is marked as favorite.
     *
     * The contact is checked first, then the related user, then the target user.
     *
     * @return the favorite flag of the first associated person, false if there is none
     */
    fun isFavorite(): Boolean {
        // Only the first non-null person decides, even when its flag is false. This order differs
        // from getAvatarUrl, which tries relatedUser first.
        contact?.let { return it.isFavorite }
        relatedUser?.let { return it.isFavorite }
        targetUser?.let { return it.isFavorite }

        return false
    }

    /**
     * Determines whether the current TODO item has expired.
     *
     * @return true if the TODO item status is "expired", false otherwise
     */
    fun isExpired(): Boolean {
        // This is an exact, case-sensitive match, so "Expired" yields false.
        return status == "expired"
    }

    /**
     * Resolves URL of the avatar of related people.
     *
     * @return Avatar's URL of the related user if available, otherwise the contact's avatar,
     *         otherwise target user's avatar, otherwise null.
     */
    fun getAvatarUrl(): String? = relatedUser?.avatar
        ?: contact?.avatar
        ?: targetUser?.avatar

    /**
     * Returns the display name of the related person
     * associated with this TODO item.
     *
     * The display name is resolved by checking the available relationship
     * data in a fixed priority order:
     *
     * 1. Contact (if available)
     * 2. Related user
     * 3. Target user
     *
     * If none of these are present, the method returns null.
     *
     * @return the first and last name of the related contact,
     *         the full name of the related or target user,
     *         or null if no person is associated
     */
    fun getDisplayName(): String? = when {
        // trim removes the joining space when a name part is empty, so "Ann" and "" give "Ann".
        contact != null -> contact.let { listOf(it.firstName, it.lastName).joinToString(" ") }.trim()
        relatedUser != null -> relatedUser.safeFullName
        targetUser != null -> targetUser.safeFullName
        else -> null
    }

    /**
     * Returns the sales script text that should be used
     * when performing content-related actions such as sharing or copying.
     *
     * Selection logic:
     * 1. If a customized message exists, it has the highest priority
     * 2. Otherwise, fall back to the text of the sales script
     * 3. Otherwise, fall back to the sales script text from the digital library item
     * 4. If all are absent, return null
     *
     * @return the resolved sales script text to use for action execution
     */
    fun getSalesScriptText(): String? = messageToSend
        ?: salesScript?.text
        ?: dlItem?.salesScript

    /**
     * Builds the share text for this TODO item.
     *
     * The share content consists of:
     * - the resolved sales script text
     * - an optional public URL appended to it
     *
     * The composed text is trimmed.
     *
     * @return a formatted text string ready to be shared
     */
    fun getShareText(): String = buildString {
        // Trimming drops the blank separator when either side is missing. Script "Hi" without a
        // URL gives "Hi", and with neither the result is "".
        append(
            ((getSalesScriptText() ?: "") + "\n\n" + (dlItem?.publicUrl ?: "")).trim()
        )
    }

    object Creator : Parcelable.Creator<TodoUIModel> {
        override fun createFromParcel(parcel: Parcel) = TodoUIModel(
            id = parcel.readString(),
            title = parcel.readString(),
            message = parcel.readString(),
            reason = parcel.readString(),
            actionTheme = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            status = parcel.readString(),
            isLoader = parcel.readInt() != 0,
            dlItem = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            contact = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            relatedUser = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            targetUser = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            salesScript = parcel.readParcelable(TodoUIModel::class.java.classLoader),
            messageToSend = parcel.readString(),
            type = parcel.readInt().takeUnless { it == 0 }?.let { ShareSource.valueOf(parcel.readString()!!) },
            createdTime = parcel.readSerializable() as Date?,
            remindAt = parcel.readSerializable() as Date?,
            expireAt = parcel.readSerializable() as Date?,
        )

        override fun newArray(size: Int): Array<TodoUIModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * This is one shared loader placeholder. The empty getter returns this same instance on
         * every call, so setting localId on it affects every holder.
         */
        private val EMPTY = TodoUIModel(id = null, isLoader = true)
        val empty: TodoUIModel get() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<TodoUIModel> = Creator
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly, because a Parcel stores no field
     * names. Adding, removing or reordering a field on one side misreads every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(message)
        dest.writeString(reason)
        dest.writeParcelable(actionTheme, flags)
        dest.writeString(status)
        dest.writeInt(if (isLoader) 1 else 0)
        dest.writeParcelable(dlItem, flags)
        dest.writeParcelable(contact, flags)
        dest.writeParcelable(relatedUser, flags)
        dest.writeParcelable(targetUser, flags)
        dest.writeParcelable(salesScript, flags)
        dest.writeString(messageToSend)
        // The presence flag goes first. createFromParcel reads the name only when the int is
        // nonzero, so a null type writes no string.
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeSerializable(createdTime)
        dest.writeSerializable(remindAt)
        dest.writeSerializable(expireAt)
    }

    /**
     * Construct an analytics Bundle with this TODO item's item_title and event_label.
     *
     * The item title is built from the title and id of this TODO item,
     * the event label from the title and id of its action theme.
     */
    fun getAnalyticsParams(): Bundle {
        // Null parts are interpolated as "null". A title "Call" with a null id gives "Call
        // (null)", and a null actionTheme gives "null (null)".
        val itemTitle = "$title ($id)"
        val eventLabel = "${actionTheme?.title} (${actionTheme?.id})"

        return bundleOf(
            InteractionParam.ITEM_TITLE.toAnalyticsParam() to itemTitle,
            InteractionParam.EVENT_LABEL.toAnalyticsParam() to eventLabel
        )
    }
}
