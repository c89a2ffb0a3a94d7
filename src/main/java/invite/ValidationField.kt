package invite

/**
 * A field of the enrollment invitation form that a validation error can point at.
 * PHONE_OR_EMAIL marks the rule that at least one of the two must be given.
 */
enum class ValidationField {
    FIRST_NAME,
    LAST_NAME,
    PHONE,
    EMAIL,
    PHONE_OR_EMAIL,
    CATEGORY,
    MEMBER,
    REGION,
    CONSENT
}
