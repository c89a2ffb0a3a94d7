/*
 * Shared constants for matching contact rows and URLs, an MD5 hex helper for ids, and phone
 * cleanup with a length check.
 */
@file:JvmName("LocalContactsProviderKt")

package com.evrinex.data.torvefen

import java.math.BigInteger
import java.security.MessageDigest

internal const val CUSTOM_MIME_TYPE = "vnd.android.cursor.item/vnd.com.evrinex.contact_id"
internal const val FACEBOOK_LINK = "facebook.com/"
internal const val INSTAGRAM_LINK = "instagram.com/"
internal const val LINKEDIN_LINK = "linkedin.com/in/"
internal const val MESSENGER_LINK = "m.me/"
internal const val PHONE_MAX_LENGTH = 15
internal const val PHONE_MIN_LENGTH = 8
internal const val WHATS_APP_MIME_TYPE = "vnd.android.cursor.item/vnd.com.whatsapp.profile"

fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // Padding restores leading zeros that BigInteger drops, keeping 32 hex characters.
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}

fun String?.formatPhone(): String? {
    if (isNullOrBlank()) return null
    // Keeps digits and '+', e.g. "+1 (555) 123-4567" becomes "+15551234567", then checks 8 to 15
    // digits.
    val clean = filter { it.isDigit() || it == '+' }
    return clean.takeIf { it.isPhoneValid() }
}

fun String.isPhoneValid(): Boolean {
    val digits = removePrefix("+")
    return digits.all { it.isDigit() } && digits.length in PHONE_MIN_LENGTH..PHONE_MAX_LENGTH
}
