package app.chat.items

import com.evrinex.core.user.model.User

/**
 * A row of the new-conversation recipient picker: a teammate (at most one selected at a time) or,
 * with isLoader, the row that loads the next page.
 */
data class RecipientItem(
    val user: User? = null,
    val isSelected: Boolean = false,
    val isLoader: Boolean = false
)
