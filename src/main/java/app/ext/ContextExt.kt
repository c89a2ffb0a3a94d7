package app.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Copies the provided text to the system clipboard.
 *
 * @param text Text to copy to the clipboard.
 */
fun Context.copyToClipboard(text: CharSequence) {
    // The safe cast yields null when the clipboard service is unavailable, and the copy is then
    // skipped without any error.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("Clipboard", text)
    clipboard?.setPrimaryClip(clip)
}

/**
 * Loads a drawable resource, applies the given [tintColor], and ensures ownership by
 * mutating the instance before tinting.
 */
fun Context.tintDrawable(@DrawableRes resId: Int, @ColorInt tintColor: Int): Drawable? =
    ContextCompat.getDrawable(this, resId)
        ?.mutate()
        ?.apply { setTint(tintColor) }

/**
 * Does nothing when the context is null or the message is null, empty or only whitespace.
 */
fun showToast(context: Context?, message: String?) {
    if (context != null && !message.isNullOrBlank()) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
