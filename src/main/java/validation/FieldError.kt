package validation

/**
 * A validation message for one field of a to-do form, from local checks or from the server's
 * violations.
 */
data class FieldError(
    val type: FieldType,
    val message: String
)
