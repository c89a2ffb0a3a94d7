/*
 * Builds styled text in several ways: wrapping a Typeface as a span, turning a <b>…</b> pair into
 * a typeface-styled range, replacing regex matches with text that carries a span, and attaching a
 * click span or typeface span across a whole string. Each returns a new spannable, except
 * setClickableSpan, which returns its receiver for chaining.
 */
package com.evrinex.evrinex.bundleTorveFen.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan
import android.view.View

fun Typeface.toTypefaceSpan(): MetricAffectingSpan = TypefaceSpan(this)

fun String.applyBoldTags(typeface: Typeface?): SpannableString {
    val regex = "<b>(.*?)</b>".toRegex()
    val matchResult = regex.find(this)

    return if (matchResult != null) {
        val content = matchResult.groupValues[1]
        // Every tag pair is stripped, but the span covers only the first occurrence of the first
        // match's content in the stripped text. For example, "a <b>bc</b>" becomes "a bc" with the
        // span on 2..4.
        val cleanedText = this.replace(regex) { it.groupValues[1] }

        SpannableString(cleanedText).apply {
            val start = cleanedText.indexOf(content)
            val end = start + content.length

            setSpan(
                typeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style,
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } else {
        SpannableString(this)
    }
}

fun CharSequence.replacePlaceholder(
    placeholder: String,
    replacement: String,
    span: CharacterStyle
): CharSequence {
    // The placeholder is compiled as a regular expression, so characters such as . or $ in it keep
    // their regex meaning.
    val regex = placeholder.toRegex()
    val originalText = this

    val matches = regex.findAll(originalText).toList()
    if (matches.isEmpty()) return originalText

    val spannable = SpannableStringBuilder(originalText)

    // Replace from the end so the offsets of earlier matches stay valid
    matches.reversed().forEach { match ->
        val start = match.range.first
        // range.last is inclusive, so one is added to get the exclusive end that replace expects.
        // For example, "NAME" at index 6 gives 6..10.
        val end = match.range.last + 1

        spannable.replace(start, end, replacement)

        // An empty replacement leaves no text to style, so no span is set.
        if (replacement.length > 0) {
            spannable.setSpan(
                span,
                start,
                start + replacement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannable
}

fun SpannableString.setClickableSpan(
    color: Int,
    underline: Boolean = false,
    onClick: () -> Unit
): SpannableString {
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
            ds.color = color
        }
    }

    setSpan(clickableSpan, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this
}

fun String.applyTypeface(typeface: Typeface?): SpannableString {
    return SpannableString(this).apply {
        setSpan(
            typeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style,
            0,
            length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
