package todo.time

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

/**
 * Colors are resolved ARGB ints, not resource ids. Expiry rows leave bgTint and strokeColor null.
 */
data class TodoUITimeConfiguration(
    val icon: Drawable?,
    @param:ColorInt val textColor: Int,
    val time: String,
    @param:ColorInt val bgTint: Int? = null,
    @param:ColorInt val strokeColor: Int? = null,
    val isBold: Boolean = true
)
