// Stand-in for com.klinker.android:link_builder's TextView.applyLinks, which is not available from
// Maven Central. It does the real work: each link's text, wherever it occurs in the view's text,
// becomes a clickable span in the link's colour, bold and underline.
package com.klinker.android.link_builder

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

fun TextView.applyLinks(vararg links: Link) {
    val spannable = SpannableString(text ?: "")
    val source = spannable.toString()
    links.filter { it.text.isNotEmpty() }.forEach { link ->
        var start = source.indexOf(link.text)
        while (start >= 0) {
            val end = start + link.text.length
            spannable.setSpan(LinkSpan(link), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (link.bold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = source.indexOf(link.text, end)
        }
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

private class LinkSpan(private val link: Link) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.clickListener?.onClick(link.text)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (link.textColor != 0) ds.color = link.textColor
        ds.isUnderlineText = link.underlined
    }
}
