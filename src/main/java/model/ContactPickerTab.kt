package model

/**
 * The tabs of the contact picker: the user's contacts, and app users.
 */
enum class ContactPickerTab {
    CONTACT,
    USER
}
