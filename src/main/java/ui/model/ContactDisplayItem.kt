/*
 * Row types for a contact list: a type label with its colour style, or a plain title.
 */
package ui.model

import app.contacts.mapping.ColorStyle

sealed class ContactDisplayItem {
    data class TypeLabel(val contactType: String, val contactTypeStyle: ColorStyle) :
        ContactDisplayItem()

    data class TitleLabel(val title: String) : ContactDisplayItem()
}
