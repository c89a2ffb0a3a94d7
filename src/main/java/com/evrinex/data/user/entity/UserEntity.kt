/*
 * Holds one user record as Gson decodes it from JSON, passes it between Android components as a
 * Parcelable, and turns it into the core User model through toModel. The parcel constructor and
 * writeToParcel must touch the fields in exactly the same order, because a Parcel is a flat stream
 * with no field names. Each nullable number or boolean is stored as a presence int (1 or 0),
 * followed by the value only when it is present. equals, hashCode and toString are written by hand
 * over every property, so a new property has to be added to all of them as well as to both parcel
 * paths.
 */
package com.evrinex.data.user.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.evrinex.core.user.model.MarkType
import com.evrinex.core.user.model.User
import com.evrinex.data.members.entity.LevelEntity

data class UserEntity(
    @SerializedName("@id")
    val hydraId: String?,
    val id: Long,
    val country_code: String?,
    val state_code: String?,
    val email: String?,
    val first_name: String?,
    val last_name: String?,
    var lang_code: String?,
    val last_login: String?,
    val scores: Int?,
    val cover: String?,
    val avatar: String?,
    var is_email_verified: Boolean?,
    var is_activated: Boolean?,
    var is_rules_agreed: Boolean?,
    val external_id: String?,
    val provisioning_member: Boolean?,
    val online: Boolean = false,
    val full_name: String?,
    val access_token: String?,
    val expires_in: Int?,
    val token_type: String?,
    val refresh_token: String?,
    val permissions: List<String>? = null,
    val community_permissions: List<String>? = null,
    var isHeaderEnabled: Boolean = false,
    var isSelected: Boolean = false,
    var tokenExpiresAt: Long? = null,
    var level: LevelEntity? = null,
    var mark_types: List<String>? = null
) : Parcelable {

    /**
     * Kotlin evaluates named arguments in the order they are written, so reordering these lines
     * changes the read order and breaks decoding. For a flagged field, the value read only happens
     * when the flag is non-zero. For example, scores written as 1, 42 comes back as 42, and a
     * single 0 comes back as null without reading a second int.
     */
    constructor(parcel: Parcel) : this(
        hydraId = parcel.readString(),
        id = parcel.readLong(),
        country_code = parcel.readString(),
        state_code = parcel.readString(),
        email = parcel.readString(),
        first_name = parcel.readString(),
        last_name = parcel.readString(),
        lang_code = parcel.readString(),
        last_login = parcel.readString(),
        scores = if (parcel.readInt() != 0) parcel.readInt() else null,
        cover = parcel.readString(),
        avatar = parcel.readString(),
        is_email_verified = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        is_activated = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        is_rules_agreed = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        external_id = parcel.readString(),
        provisioning_member = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        online = parcel.readInt() != 0,
        full_name = parcel.readString(),
        access_token = parcel.readString(),
        expires_in = if (parcel.readInt() != 0) parcel.readInt() else null,
        token_type = parcel.readString(),
        refresh_token = parcel.readString(),
        permissions = parcel.createStringArrayList(),
        community_permissions = parcel.createStringArrayList(),
        isHeaderEnabled = parcel.readInt() != 0,
        isSelected = parcel.readInt() != 0,
        tokenExpiresAt = if (parcel.readInt() != 0) parcel.readLong() else null,
        level = if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<LevelEntity>().createFromParcel(parcel) else null,
        mark_types = parcel.createStringArrayList(),
    )


    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the same properties that hashCode mixes in, which keeps the two consistent. The
     * lists are compared element by element through List equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false

        if (hydraId != other.hydraId) return false
        if (id != other.id) return false
        if (country_code != other.country_code) return false
        if (state_code != other.state_code) return false
        if (email != other.email) return false
        if (first_name != other.first_name) return false
        if (last_name != other.last_name) return false
        if (lang_code != other.lang_code) return false
        if (last_login != other.last_login) return false
        if (scores != other.scores) return false
        if (cover != other.cover) return false
        if (avatar != other.avatar) return false
        if (is_email_verified != other.is_email_verified) return false
        if (is_activated != other.is_activated) return false
        if (is_rules_agreed != other.is_rules_agreed) return false
        if (external_id != other.external_id) return false
        if (provisioning_member != other.provisioning_member) return false
        if (online != other.online) return false
        if (full_name != other.full_name) return false
        if (access_token != other.access_token) return false
        if (expires_in != other.expires_in) return false
        if (token_type != other.token_type) return false
        if (refresh_token != other.refresh_token) return false
        if (permissions != other.permissions) return false
        if (community_permissions != other.community_permissions) return false
        if (isHeaderEnabled != other.isHeaderEnabled) return false
        if (isSelected != other.isSelected) return false
        if (tokenExpiresAt != other.tokenExpiresAt) return false
        if (level != other.level) return false
        if (mark_types != other.mark_types) return false

        return true
    }

    /**
     * Each property in declaration order is folded in as result = 31 * result + hash, and a null
     * contributes 0. For example, a null hydraId starts result at 0, and id = 5 then gives 31 * 0
     * + 5 = 5, because a Long hashes to its low bits XOR its high bits.
     */
    override fun hashCode(): Int {
        var result = hydraId?.hashCode() ?: 0
        result = 31 * result + id.hashCode()
        result = 31 * result + (country_code?.hashCode() ?: 0)
        result = 31 * result + (state_code?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (first_name?.hashCode() ?: 0)
        result = 31 * result + (last_name?.hashCode() ?: 0)
        result = 31 * result + (lang_code?.hashCode() ?: 0)
        result = 31 * result + (last_login?.hashCode() ?: 0)
        result = 31 * result + (scores?.hashCode() ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (is_email_verified?.hashCode() ?: 0)
        result = 31 * result + (is_activated?.hashCode() ?: 0)
        result = 31 * result + (is_rules_agreed?.hashCode() ?: 0)
        result = 31 * result + (external_id?.hashCode() ?: 0)
        result = 31 * result + (provisioning_member?.hashCode() ?: 0)
        result = 31 * result + online.hashCode()
        result = 31 * result + (full_name?.hashCode() ?: 0)
        result = 31 * result + (access_token?.hashCode() ?: 0)
        result = 31 * result + (expires_in?.hashCode() ?: 0)
        result = 31 * result + (token_type?.hashCode() ?: 0)
        result = 31 * result + (refresh_token?.hashCode() ?: 0)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + (community_permissions?.hashCode() ?: 0)
        result = 31 * result + isHeaderEnabled.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + (tokenExpiresAt?.hashCode() ?: 0)
        result = 31 * result + (level?.hashCode() ?: 0)
        result = 31 * result + (mark_types?.hashCode() ?: 0)
        return result
    }

    /**
     * The arguments are positional, so their order must match the parameter order of User. Null
     * verification flags become false, while provisioning_member and the other nullable values
     * pass through unchanged. isHeaderEnabled, isSelected and tokenExpiresAt are not carried over.
     * Each mark type is matched case-sensitively, so "favorite" maps to FAVORITE and anything
     * else, including "Favorite", maps to UNKNOWN. A null list stays null.
     */
    fun toModel(): User {
        return User(
            this.hydraId,
            this.id,
            this.country_code,
            this.state_code,
            this.email,
            this.first_name,
            this.last_name,
            this.lang_code,
            this.last_login,
            this.scores,
            this.cover,
            this.avatar,
            this.is_email_verified ?: false,
            this.is_activated ?: false,
            this.is_rules_agreed ?: false,
            this.external_id,
            this.provisioning_member,
            this.online,
            this.full_name,
            this.access_token,
            this.expires_in,
            this.token_type,
            this.refresh_token,
            this.permissions,
            this.community_permissions,
            this.level?.toModel(),
            this.mark_types?.map { type ->
                when (type) {
                    "favorite" -> MarkType.FAVORITE
                    else -> MarkType.UNKNOWN
                }
            }
        )
    }

    /**
     * Prints every property in declaration order, token fields included.
     */
    override fun toString(): String {
        return "UserEntity(hydraId=$hydraId, id=$id, country_code=$country_code, state_code=$state_code, email=$email, first_name=$first_name, last_name=$last_name, lang_code=$lang_code, last_login=$last_login, scores=$scores, cover=$cover, avatar=$avatar, is_email_verified=$is_email_verified, is_activated=$is_activated, is_rules_agreed=$is_rules_agreed, external_id=$external_id, provisioning_member=$provisioning_member, online=$online, full_name=$full_name, access_token=$access_token, expires_in=$expires_in, token_type=$token_type, refresh_token=$refresh_token, permissions=$permissions, community_permissions=$community_permissions, isHeaderEnabled=$isHeaderEnabled, isSelected=$isSelected, tokenExpiresAt=$tokenExpiresAt, level=$level, mark_types=$mark_types)"
    }


    /**
     * The write order here must mirror the read order of the parcel constructor exactly. Strings
     * and string lists are written directly because Parcel records null for them itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hydraId)
        parcel.writeLong(id)
        parcel.writeString(country_code)
        parcel.writeString(state_code)
        parcel.writeString(email)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(lang_code)
        parcel.writeString(last_login)
        // let returns the Unit from its final writeInt, which is non-null, so the elvis
        // writeInt(0) runs only when the field itself is null.
        scores?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(cover)
        parcel.writeString(avatar)
        // A present boolean is written as two ints. For example, false gives 1, 0, which reads
        // back as flag 1 and then value 0, so false; a null value gives just 0.
        is_email_verified?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        is_activated?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        is_rules_agreed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(external_id)
        provisioning_member?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // online is non-null, so it is a single int with no presence flag, and the reader must not
        // expect one.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeString(full_name)
        parcel.writeString(access_token)
        expires_in?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(token_type)
        parcel.writeString(refresh_token)
        parcel.writeStringList(permissions)
        parcel.writeStringList(community_permissions)
        parcel.writeInt(if (isHeaderEnabled) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        // The presence flag is an int, but the value after it is a long, matching readLong in the
        // constructor.
        tokenExpiresAt?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        // LevelEntity writes its own fields inline after the flag, and the constructor reads it
        // back with the LevelEntity creator at the same point.
        level?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // This is the last value in the stream, and createStringArrayList reads it back as null
        // when null was written.
        parcel.writeStringList(mark_types)
    }

    /**
     * Android finds the creator through a static field named CREATOR, and naming the companion
     * object CREATOR produces that field.
     */
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity {
            return UserEntity(parcel)
        }

        /**
         * Gives an array of the requested size in which every slot is null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
