@file:JvmName("UserEntityKt")

package com.evrinex.data.user.entity

import com.evrinex.core.user.model.User
import com.evrinex.data.members.entity.toEntity

/**
 * Field names differ between layers, e.g. countryCode becomes country, fullName becomes name and
 * isEmailVerified becomes _email_verified. No expiry timestamp is passed here; RWUserCacheImpl.put
 * assigns tokenExpiresAt whenever the entity is stored.
 */
fun User.toEntity(): UserEntity =
    UserEntity(
        accessToken = accessToken,
        tokenExpiresIn = tokenExpiresIn,
        tokenType = tokenType,
        refreshToken = refreshToken,
        hydra_id = hydraId,
        id = id,
        country = countryCode,
        state = stateCode,
        email = email,
        first_name = firstName,
        last_name = lastName,
        language = languageCode,
        level = level?.toEntity(),
        last_login = lastLogin,
        scores = scores,
        cover = cover,
        avatar = avatar,
        _email_verified = isEmailVerified,
        _activated = isActivated,
        _rules_agreed = isRulesAgreed,
        external_id = externalId,
        is_provisioning_member = isProvisioningMember,
        is_online = isOnline,
        name = fullName,
        permissions = permissions,
        communityPermissions = communityPermissions
    )
