// Stand-in for com.klinker.android:link_builder (Link), which is not available from Maven Central.
// Only the members the app calls; the matching and span work is done in LinkBuilderExtensions.kt.
package com.klinker.android.link_builder

import androidx.annotation.ColorInt

/** A piece of text to make clickable, and how it looks. */
class Link(val text: String) {

    @ColorInt
    var textColor: Int = 0
        private set
    var underlined: Boolean = true
        private set
    var bold: Boolean = false
        private set
    var clickListener: OnClickListener? = null
        private set

    fun interface OnClickListener {
        fun onClick(clickedText: String)
    }

    fun setTextColor(@ColorInt color: Int): Link = apply { textColor = color }

    fun setUnderlined(underlined: Boolean): Link = apply { this.underlined = underlined }

    fun setBold(bold: Boolean): Link = apply { this.bold = bold }

    fun setOnClickListener(listener: OnClickListener): Link = apply { clickListener = listener }
}
