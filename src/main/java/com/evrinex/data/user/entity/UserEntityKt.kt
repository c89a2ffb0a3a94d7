@file:JvmName("UserEntityKt")

package com.evrinex.data.user.entity

import com.evrinex.core.user.model.User
import com.evrinex.data.members.entity.toEntity

/**
 * Field names follow UserEntity, e.g. countryCode becomes country_code and isEmailVerified becomes
 * is_email_verified. No expiry timestamp is passed here; RWUserCacheImpl.put
 * assigns tokenExpiresAt whenever the entity is stored.
 */
fun User.toEntity(): UserEntity =
    UserEntity(
        hydraId = hydraId,
        id = id,
        country_code = countryCode,
        state_code = stateCode,
        email = email,
        first_name = firstName,
        last_name = lastName,
        lang_code = languageCode,
        last_login = lastLogin,
        scores = scores,
        cover = cover,
        avatar = avatar,
        is_email_verified = isEmailVerified,
        is_activated = isActivated,
        is_rules_agreed = isRulesAgreed,
        external_id = externalId,
        provisioning_member = isProvisioningMember,
        online = isOnline,
        full_name = fullName,
        access_token = accessToken,
        expires_in = tokenExpiresIn,
        token_type = tokenType,
        refresh_token = refreshToken,
        permissions = permissions,
        community_permissions = communityPermissions,
        level = level?.toEntity(),
        mark_types = markTypes?.map { it.toString().lowercase() }
    )
