/*
 * Adds TextView helpers that link named substrings to a click callback, hide the view when its
 * text is blank, and predict ellipsis at a given width from the view's paint, max lines and
 * ellipsize mode.
 */
package com.evrinex.evrinex.bundleTorveFen.ext

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.applyClickableParts(
    fullText: String,
    clickableParts: List<String>,
    updateDrawState: TextPaint.() -> Unit,
    onClick: (clickablePart: String) -> Unit
) {
    val spannable = SpannableString(fullText)

    clickableParts.forEach { clickablePart ->
        val startIndex = fullText.indexOf(clickablePart)
        if (startIndex < 0) return@forEach

        val endIndex = startIndex + clickablePart.length

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(clickablePart)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                updateDrawState.invoke(ds)
            }
        }

        spannable.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    this.text = spannable
    // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent highlight
    // hides the tap background.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor =
        Color.TRANSPARENT
}

fun TextView.setTextOrHide(text: String?) {
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    this.text = text
}

fun TextView.isTextEllipsized(text: CharSequence, availableWidth: Int): Boolean {
    if (availableWidth <= 0) return false

    val paint = this.paint
    val staticLayout = StaticLayout.Builder.obtain(
        text, 0, text.length, paint, availableWidth
    )
        .setMaxLines(this.maxLines)
        .setEllipsize(this.ellipsize)
        .build()

    // Only the ellipsis count of the last laid-out line is checked, and a width of zero or less
    // returns false before any layout is built.
    return staticLayout.getEllipsisCount(staticLayout.lineCount - 1) > 0
}
