package app.dialog

/**
 * Why the change-password form was refused before it reached the server: a field was left empty,
 * or the new password and its confirmation differ.
 */
enum class PasswordValidationError {
    EMPTY_FIELD,
    WRONG_PASSWORDS
}
