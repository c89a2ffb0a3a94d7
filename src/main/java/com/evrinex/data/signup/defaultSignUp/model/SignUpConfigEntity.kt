package com.evrinex.data.signup.defaultSignUp.model

import com.evrinex.core.signup.model.SignUpChoice
import com.evrinex.core.signup.model.SignUpConfig
import com.evrinex.core.signup.model.SignUpField

/**
 * The sign-up form the server asks for, field by field.
 */
data class SignUpConfigEntity(
    val fields: List<SignUpFieldEntity>? = null
) {
    fun toModel() = SignUpConfig(fields = fields?.map { it.toModel() }.orEmpty())
}

/**
 * One sign-up field. id and type are the server's snake_case names of SignUpField.FieldId and
 * SignUpField.Type (e.g. "first_name", "date_picker"); others map to OTHER and UNKNOWN.
 */
data class SignUpFieldEntity(
    val id: String? = null,
    val label: String? = null,
    val name: String? = null,
    val type: String? = null,
    val required: Boolean? = null,
    val multiple: Boolean? = null,
    val choices: List<SignUpChoiceEntity>? = null,
    val value: Any? = null
) {
    fun toModel() = SignUpField(
        fieldId = SignUpField.FieldId.entries.firstOrNull { it.name.equals(id, true) } ?: SignUpField.FieldId.OTHER,
        label = label.orEmpty(),
        name = name,
        type = SignUpField.Type.entries.firstOrNull { it.name.equals(type, true) } ?: SignUpField.Type.UNKNOWN,
        isRequired = required == true,
        multipleChoice = multiple == true,
        choices = choices?.map { it.toModel() },
        value = value
    )
}

data class SignUpChoiceEntity(
    val value: Any? = null,
    val title: String? = null
) {
    fun toModel() = SignUpChoice(value = value, title = title.orEmpty())
}
