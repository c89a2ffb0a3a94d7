package app.sharing.state

import androidx.annotation.DrawableRes

/**
 * A message about an upload or a change in my library, shown as a toast with an optional icon.
 */
data class DLMessage(
    val title: String,
    val subtitle: String? = null,
    @DrawableRes val iconRes: Int? = null
)
