/*
 * Pairs one ValidationField with the error message text for it.
 */
package invite

data class InviteUserValidationError(
    val field: ValidationField,
    val errorMessage: String
)
