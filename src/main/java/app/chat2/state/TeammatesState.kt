package app.chat2.state

import app.chat.items.RecipientItem

/** A loaded page of teammate rows, the end of the list, or the message of a failed load. */
sealed class TeammatesState {
    data class Success(val items: List<RecipientItem>) : TeammatesState()

    object End : TeammatesState()

    data class Error(val message: String?) : TeammatesState()
}
