package validation

/**
 * The fields of the to-do forms (create, edit, reminder) that an error can be shown on.
 */
enum class FieldType {
    TITLE,
    DESCRIPTION,
    DATE,
    TIME
}
