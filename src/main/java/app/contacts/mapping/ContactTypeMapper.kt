package app.contacts.mapping

import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.evrinex.bundleTorveFen.model.ContactTypeUIModel

/**
 * A null or unknown style gives a null style instead of failing. Not selected unless asked.
 */
fun ContactType.toContactTypeUIModel(isSelected: Boolean = false): ContactTypeUIModel =
    ContactTypeUIModel(
        id = this.id,
        title = this.title,
        style = ColorStyle.fromValue(this.style),
        isSelected = isSelected
    )
