package app.flow

/**
 * Which of the four password rules a typed password meets: at least eight characters, an upper-case
 * letter, a lower-case letter and a digit. The create-password screens tick one row per rule.
 */
data class PasswordValidation(
    val hasEightChars: Boolean,
    val hasOneUpper: Boolean,
    val hasOneLower: Boolean,
    val hasOneDigit: Boolean
)
