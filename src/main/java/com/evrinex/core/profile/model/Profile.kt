/*
 * Holds a user's profile and flattens it into an Android Parcel by hand, so it can be passed
 * between components and rebuilt later. writeToParcel and CREATOR.createFromParcel must read and
 * write the same fields in the same order. Each nullable Boolean, list or nested object gets a
 * leading int flag of 0 for null or 1 for present. The helper methods work out a display name, the
 * communication methods to show and whether the profile is marked as a favorite.
 */
package com.evrinex.core.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.evrinex.core.level.UserLevel
import com.evrinex.core.torvefen.model.CommunicationMethod
import com.evrinex.core.torvefen.model.Contact
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.core.user.model.MarkType

/**
 * A user's profile
 */
data class Profile(
        val hydraId: String,
        val id: Long,
        val countryCode: String?,
        val stateCode: String?,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val langCode: String?,
        val lastLogin: String?,
        val scores: Int,
        val cover: String?,
        val avatar: String?,
        val isEmailVerified: Boolean?,
        val isActivated: Boolean?,
        val isRulesAgreed: Boolean?,
        val externalId: String?,
        val provisioningMember: Boolean,
        val online: Boolean,
        val fullName: String?,
        val permissions: List<String>?,
        val badges: List<String>?,
        val userDataAttributes: List<CustomAttribute>?,
        val level: UserLevel?,
        var isHeaderEnabled: Boolean = false,
        val isSelected: Boolean = false,
        val headerKpi: List<Kpi>? = null,
        val greetingText: String? = null,
        val assistantIcon: String?,
        val useProfilePicture: Boolean,
        val conversationUrl: String? = null,
        val trackId: String? = null,
        val profileTabs: List<ProfileTab>,
        val contactCard: Contact?,
        val relatedContactCard: Contact?,
        val isTeammate: Boolean? = false,
        val markTypes: List<MarkType>? = null
) : Parcelable {
    /**
     * The related contact card wins over the profile's own card. The code falls back to
     * contactCard only when relatedContactCard is null or its list is null, so a related card with
     * an empty list gives an empty result, not the fallback.
     */
    fun getCommunicationMethods(): List<CommunicationMethod>? {
        return relatedContactCard?.communicationMethods ?: contactCard?.communicationMethods
    }

    enum class FieldId {
        FIRST_NAME, LAST_NAME, EMAIL, CUSTOM_ATTRIBUTES, UNKNOWN
    }

    /**
     * Never returns null. A non-null fullName is used even if it is empty. Otherwise firstName
     * "Ann" with lastName "Lee" gives "Ann Lee", a null firstName with "Lee" gives "Lee", and an
     * empty or null lastName gives firstName, or "" if that is null too.
     */
    fun getSafeFullName() = fullName
            ?: if (lastName.isNullOrEmpty()) {
                firstName ?: ""
            } else {
                firstName?.let { "$it $lastName" } ?: lastName
            }

    /**
     * A null markTypes list counts as not favorite.
     */
    fun isFavorite(): Boolean = markTypes?.contains(MarkType.FAVORITE) ?: false

    /**
     * Returns 0, meaning the parceled content holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the exact read order of createFromParcel. A field added, removed or
     * moved must change at the same position in both, or every later value is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(hydraId)
            writeLong(id)
            writeString(countryCode)
            writeString(stateCode)
            writeString(email)
            writeString(firstName)
            writeString(lastName)
            writeString(langCode)
            writeString(lastLogin)
            writeInt(scores)
            writeString(cover)
            writeString(avatar)
            // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, and
            // false writes 1 then 0. The reader only takes the second int when the first is
            // non-zero.
            if (isEmailVerified == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isEmailVerified) 1 else 0)
            }
            if (isActivated == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isActivated) 1 else 0)
            }
            if (isRulesAgreed == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isRulesAgreed) 1 else 0)
            }
            writeString(externalId)
            writeInt(if (provisioningMember) 1 else 0)
            writeInt(if (online) 1 else 0)
            writeString(fullName)
            // Android's writeStringList writes a length of -1 for a null list, and
            // createStringArrayList turns that back into null, so these two need no presence flag.
            writeStringList(permissions)
            writeStringList(badges)

            // A nullable list is written as a flag, then its size, then each element. This keeps
            // null (0) apart from empty (1, 0). Two attributes give 1, 2, then both attributes.
            if (userDataAttributes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(userDataAttributes.size)
                for (userDataAttribute in userDataAttributes) {
                    userDataAttribute.writeToParcel(dest, flags)
                }
            }

            if (level == null) {
                writeInt(0)
            } else {
                writeInt(1)
                level.writeToParcel(dest, flags)
            }
            // isHeaderEnabled is mutable, so whatever value it holds when parceling starts is the
            // one that gets stored.
            writeInt(if (isHeaderEnabled) 1 else 0)
            writeInt(if (isSelected) 1 else 0)

            if (headerKpi == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(headerKpi.size)
                for (kpi in headerKpi) {
                    kpi.writeToParcel(dest, flags)
                }
            }
            writeString(greetingText)
            writeString(assistantIcon)
            writeInt(if (useProfilePicture) 1 else 0)
            writeString(conversationUrl)
            writeString(trackId)
            // profileTabs is non-null, so only a count and the tabs are written, with no presence
            // flag. The reader matches this without checking a flag.
            writeInt(profileTabs.size)
            for (tab in profileTabs) {
                tab.writeToParcel(dest, flags)
            }
            if (contactCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                contactCard.writeToParcel(dest, flags)
            }
            if (relatedContactCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                relatedContactCard.writeToParcel(dest, flags)
            }
            if (isTeammate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTeammate) 1 else 0)
            }
            if (markTypes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(markTypes.size)
                for (markType in markTypes) {
                    // Mark types are stored by enum constant name, not by ordinal.
                    writeString(markType.name)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Profile> {
            // The constructor arguments are positional, and Kotlin evaluates them left to right,
            // so each expression takes its values from the parcel in the order writeToParcel wrote
            // them. In each nullable Boolean, the flag is read in the condition before the value.
            // The first readString must not be null, or the !! throws.
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                Profile(
                        readString()!!,
                        readLong(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readInt(),
                        readString(),
                        readString(),

                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt() != 0,
                        readString(),
                        readInt() != 0,
                        readInt() != 0,
                        readString(),
                        createStringArrayList(),
                        createStringArrayList(),
                        if (readInt() == 0) null else ArrayList<CustomAttribute>().apply {
                            // The count is read once, then each attribute is rebuilt by its own
                            // CREATOR, which moves on through the same parcel.
                            repeat(readInt()) {
                                CustomAttribute.CREATOR.createFromParcel(parcel).let { add(it) }
                            }
                        },
                        if (readInt() == 0) null else UserLevel.CREATOR.createFromParcel(parcel),
                        readInt() != 0,
                        readInt() != 0,
                        if (readInt() == 0) null else ArrayList<Kpi>().apply {
                            repeat(readInt()) {
                                // parcelableCreator looks up the Parcelable.Creator declared for
                                // Kpi, so Kpi must provide one.
                                kotlinx.parcelize.parcelableCreator<Kpi>().createFromParcel(parcel).let { add(it) }
                            }
                        },
                        readString(),
                        readString(),
                        readInt() != 0,
                        readString(),
                        readString(),
                        ArrayList<ProfileTab>().apply {
                            // The range end is evaluated once, so readInt takes the tab count a
                            // single time before the loop.
                            for (i in 0 until readInt()) {
                                kotlinx.parcelize.parcelableCreator<ProfileTab>().createFromParcel(parcel).let { add(it) }
                            }
                        },
                        if (readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                        if (readInt() == 0) null else Contact.CREATOR.createFromParcel(parcel),
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else ArrayList<MarkType>().apply {
                            repeat(readInt()) {
                                // valueOf throws IllegalArgumentException if the stored name
                                // matches no MarkType constant.
                                add(MarkType.valueOf(readString()!!))
                            }
                        }
                )
            }

            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects.
            override fun newArray(size: Int): Array<Profile?> {
                return arrayOfNulls(size)
            }

        }
    }
}
