package com.evrinex.data.language.entity

import com.evrinex.core.translate.model.Language

/**
 * One language the user can pick: its code, its name in the current locale and in itself.
 */
data class LanguageEntity(
    val lang_code: String?,
    val lang_value: String?,
    val native_value: String?
) {
    fun toModel() = Language(
        langCode = lang_code,
        langValue = lang_value,
        nativeValue = native_value
    )
}
