/*
 * User holds a profile, its access and refresh token fields, permissions, a Level and mark types,
 * and is made Parcelable by hand. writeToParcel writes every field in a fixed sequence, and the
 * Parcel constructor reads them back in that same sequence; CREATOR simply calls that constructor.
 * Nullable Int, Boolean, Level and mark-type values get a 0/1 presence flag before their value.
 * The safeFullName and isFavorite properties are derived from the stored fields and are not
 * written to the parcel.
 */
package com.evrinex.core.user.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.members.model.Level

/**
 * Represents a user.
 */
data class User(
    val hydraId: String?,
    val id: Long,
    val countryCode: String?,
    val stateCode: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val languageCode: String?,
    val lastLogin: String?,
    val scores: Int?,
    val cover: String?,
    val avatar: String?,
    var isEmailVerified: Boolean = false,
    var isActivated: Boolean = false,
    var isRulesAgreed: Boolean = false,
    val externalId: String?,
    val isProvisioningMember: Boolean?,
    val isOnline: Boolean,
    val fullName: String?,
    val accessToken: String?,
    val tokenExpiresIn: Int?,
    val tokenType: String?,
    val refreshToken: String?,
    val permissions: List<String>? = null,
    val communityPermissions: List<String>? = null,
    val level: Level? = null,
    val markTypes: List<MarkType>? = null
) : Parcelable {

    /**
     * fullName wins whenever it is non-null, even if empty. Otherwise the name is built from the
     * parts: first "Ana" and last "Li" gives "Ana Li", first null and last "Li" gives "Li", and an
     * empty last name gives firstName or "".
     */
    val safeFullName: String
        get() = when {
            fullName != null -> fullName
            lastName.isNullOrEmpty() -> firstName.orEmpty()
            else -> firstName?.let { "$it $lastName" } ?: lastName.orEmpty()
        }

    /**
     * A null markTypes list counts as not favorite.
     */
    val isFavorite: Boolean
        get() = markTypes?.contains(MarkType.FAVORITE) ?: false

    /**
     * Reads must match writeToParcel field for field, because a Parcel has no field names. Adding
     * or reordering a field in only one of the two shifts every read after it. In each
     * flag-guarded expression, the condition's readInt consumes the flag before the branch reads
     * the value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0)
            kotlinx.parcelize.parcelableCreator<Level>().createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0) {
            // Mark types arrive as a count followed by one enum name each. valueOf throws for a
            // name MarkType lacks, and !! throws if a null string is read.
            val size = parcel.readInt()
            val types = ArrayList<MarkType>(size)
            for (i in 0 until size) {
                types.add(MarkType.valueOf(parcel.readString()!!))
            }
            types
        } else
            null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hydraId)
        parcel.writeLong(id)
        parcel.writeString(countryCode)
        parcel.writeString(stateCode)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(languageCode)
        parcel.writeString(lastLogin)
        // Presence flag pattern: scores 42 writes 1 then 42, while null writes only 0.
        if (scores == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(scores)
        }
        parcel.writeString(cover)
        parcel.writeString(avatar)
        // Non-null Booleans are written as a bare 1 or 0, with no presence flag.
        parcel.writeInt(if (isEmailVerified) 1 else 0)
        parcel.writeInt(if (isActivated) 1 else 0)
        parcel.writeInt(if (isRulesAgreed) 1 else 0)
        parcel.writeString(externalId)
        if (isProvisioningMember == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isProvisioningMember) 1 else 0)
        }
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(fullName)
        parcel.writeString(accessToken)
        if (tokenExpiresIn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tokenExpiresIn)
        }
        parcel.writeString(tokenType)
        parcel.writeString(refreshToken)
        // writeStringList encodes null itself, and createStringArrayList turns that back into
        // null, so no extra flag is needed here.
        parcel.writeStringList(permissions)
        parcel.writeStringList(communityPermissions)
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The constructor reads this back through parcelableCreator<Level>() once the flag is
            // 1.
            level.writeToParcel(parcel, flags)
        }
        if (markTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(markTypes.size)
            markTypes.forEach { parcel.writeString(it.name) }
        }
    }

    /**
     * Returning 0 declares that no file descriptors are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field to rebuild User objects from a Parcel. newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
