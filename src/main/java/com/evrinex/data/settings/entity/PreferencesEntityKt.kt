/*
 * Builds an entity from the preferences model, mapping each notification and leaving expiresAt at
 * zero.
 */
@file:JvmName("PreferencesEntityKt")

package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.Notification
import com.evrinex.core.settings.model.Preferences

fun Preferences.toEntity(): PreferencesEntity {
    return PreferencesEntity(preferences = notifications?.map(Notification::toEntity))
}
