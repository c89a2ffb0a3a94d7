package app.contacts.state

/**
 * Rules a new or edited contact breaks: neither a first nor a last name, or a birthday that is
 * not in the past.
 */
enum class ContactFieldError {
    NAME_REQUIRED,
    BIRTHDAY_INVALID
}
