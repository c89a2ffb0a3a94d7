package com.evrinex.core.signup.model

/**
 * A sign-up form field as the server configures it.
 */
data class SignUpField(
    val fieldId: FieldId,
    val label: String,
    val name: String?,
    val type: Type,
    val isRequired: Boolean,
    val multipleChoice: Boolean,
    val choices: List<SignUpChoice>?,
    val value: Any?
) {
    /**
     * The fields the app treats specially; any other field is [OTHER] and is told apart by name.
     */
    enum class FieldId {
        FIRST_NAME,
        LAST_NAME,
        EMAIL,
        PASSWORD_FIRST,
        PASSWORD_SECOND,
        COUNTRY,
        COMMUNITIES,
        CUSTOM_ATTRIBUTES,
        CONSENT,
        OTHER
    }

    enum class Type {
        TEXT,
        TEXT_AREA,
        PASSWORD,
        EMAIL,
        DROPDOWN,
        FLOAT,
        INTEGER,
        URL,
        PHONE_NUMBER,
        DATE_PICKER,
        DATE_TIME_PICKER,
        BOOLEAN,
        RULES,
        CONSENT,
        HIDDEN,
        UNKNOWN
    }
}
