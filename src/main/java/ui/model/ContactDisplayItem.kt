package ui.model

import app.contacts.mapping.ColorStyle

/**
 * Either a contact type with its color style, or a plain label title.
 */
sealed class ContactDisplayItem {
    data class Type(val contactType: String, val contactTypeStyle: ColorStyle) :
        ContactDisplayItem()

    data class Label(val title: String) : ContactDisplayItem()
}
