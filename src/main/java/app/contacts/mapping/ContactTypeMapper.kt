package app.contacts.mapping

import com.evrinex.core.torvefen.model.ContactType
import com.evrinex.evrinex.bundleTorveFen.model.ContactTypeUIModel

/**
 * A null or unknown style gives a null colorStyle instead of failing. Preview mode defaults to
 * off.
 */
fun ContactType.toContactTypeUIModel(isPreviewMode: Boolean = false): ContactTypeUIModel =
    ContactTypeUIModel(
        id = this.id,
        title = this.title,
        colorStyle = ColorStyle.fromValue(this.style),
        isPreviewMode = isPreviewMode
    )
