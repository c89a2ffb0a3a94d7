/*
 * Serializable language entry: a mutable checked flag plus nullable code and names.
 */
package com.evrinex.core.translate.model

import java.io.Serializable

data class Language(
    var isChecked: Boolean = false,
    var langCode: String? = null,
    var langValue: String? = null,
    var nativeValue: String? = null
) : Serializable
