/*
 * Holds a user profile as parsed from JSON and turns it into the core Profile model. Each field
 * reads the JSON key of the same snake_case name, except hydraId, which reads "@id". toModel
 * passes the fields on and converts nested entities through their own toModel or toContactModel
 * methods.
 */
package com.evrinex.data.profile

import com.google.gson.annotations.SerializedName
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.user.model.MarkType
import com.evrinex.data.level.entity.UserLevelEntity
import com.evrinex.data.torvefen.entity.ContactEntity
import com.evrinex.data.user.entity.CustomAttributeEntity

/**
 * badges and isHeaderEnabled are var, so they can be changed after parsing and before conversion.
 */
data class ProfileEntity(
    @SerializedName("@id")
    val hydraId: String,
    val id: Long,
    val country_code: String?,
    val state_code: String?,
    val email: String?,
    val first_name: String?,
    val last_name: String?,
    val lang_code: String?,
    val last_login: String?,
    val scores: Int,
    val cover: String?,
    val avatar: String?,
    val is_email_verified: Boolean?,
    val is_activated: Boolean?,
    val is_rules_agreed: Boolean?,
    val external_id: String?,
    val provisioning_member: Boolean,
    val online: Boolean,
    val full_name: String?,
    val permissions: List<String>?,
    var badges: ArrayList<String>?,
    val user_data_attributes: List<CustomAttributeEntity>?,
    val level: UserLevelEntity?,
    var isHeaderEnabled: Boolean = false,
    val isSelected: Boolean = false,
    val kpi: List<KpiEntity>?,
    val greeting_text: String?,
    val assistant_icon: String?,
    val use_profile_picture: Boolean?,
    val conversation_url: String?,
    val track_id: String?,
    val profile_tabs: List<ProfileTabEntity>?,
    val contact_card: ContactEntity?,
    val related_contact_card: ContactEntity?,
    val is_teammate: Boolean? = false,
    val mark_types: List<String>? = null,
) {
    /**
     * Arguments are positional, so their order must match Profile's constructor exactly. A null
     * use_profile_picture becomes false and a null profile_tabs becomes an empty list. Null kpi,
     * user_data_attributes, level and contact cards stay null.
     */
    fun toModel() = Profile(
        hydraId,
        id,
        country_code,
        state_code,
        email,
        first_name,
        last_name,
        lang_code,
        last_login,
        scores,
        cover,
        avatar,
        is_email_verified,
        is_activated,
        is_rules_agreed,
        external_id,
        provisioning_member,
        online,
        full_name,
        permissions,
        badges,
        user_data_attributes?.map { it.toModel() },
        level?.toModel(),
        isHeaderEnabled,
        isSelected,
        kpi?.map { it.toModel() },
        greeting_text,
        assistant_icon,
        use_profile_picture ?: false,
        conversation_url,
        track_id,
        profile_tabs?.map { it.toModel() } ?: emptyList(),
        contact_card?.toContactModel(),
        related_contact_card?.toContactModel(),
        is_teammate,
        mark_types?.map {
            // The match is case-sensitive and only "favorite" gives FAVORITE. Any other string,
            // such as "Favorite" or "pinned", becomes UNKNOWN rather than being dropped, so the
            // output list keeps the input's length.
            when (it) {
                "favorite" -> MarkType.FAVORITE
                else -> MarkType.UNKNOWN
            }
        }
    )
}
