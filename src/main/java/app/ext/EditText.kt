/*
 * Sets an EditText's text and then moves the cursor to its end, and tints the text cursor on
 * Android Q and later.
 */
package app.ext

import android.content.res.ColorStateList
import android.os.Build
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

fun EditText.setTextAndMoveCursor(s: String?) {
    setText(s)
    // Posted, so the cursor moves only after setText has returned and the queued task runs.
    post { moveCursorToEnd() }
}

private fun EditText.moveCursorToEnd() {
    setSelection(length())
}

fun EditText.setCursorColor(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) textCursorDrawable?.run {
        DrawableCompat.setTintList(DrawableCompat.wrap(this).mutate(), ColorStateList.valueOf(color))
    }
}
