package validation

/**
 * State of one password-requirement row: not yet judged, met, or shown as unmet.
 */
enum class ValidationState {
    DEFAULT,
    VALID,
    INVALID
}
