/*
 * Extension functions that turn a contact label or contact type into a ContactFilter, reusing its
 * title and id and taking the selection from the caller.
 */
package app.contactfilter

import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType

fun ContactLabel.labelToFilter(isSelected: Boolean) = ContactFilter(this.title, this.id, isSelected)


fun ContactType.typeToFilter(isSelected: Boolean) = ContactFilter(this.title, this.id, isSelected)
