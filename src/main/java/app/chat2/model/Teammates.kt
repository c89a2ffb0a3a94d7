package app.chat2.model

import app.chat.items.RecipientItem
import com.evrinex.core.user.model.User

/** A teammate as an unselected row of the recipient picker. */
fun mapUserToTeammate(user: User): RecipientItem = RecipientItem(user = user)

/** A page of teammate rows followed by the row that loads the next page; an empty page gets none. */
fun List<RecipientItem>.teammates(): List<RecipientItem> =
    if (isEmpty()) this else this + RecipientItem(isLoader = true)
