/*
 * Turns an HTML string into styled text for this view. setHtml first rewrites the markup with
 * Jsoup, changing underline-class spans into u tags and ordered-list items into numbered
 * paragraphs. It then converts the markup with Html.fromHtml in compact mode and trims the result.
 * Finally it replaces each BulletSpan, and optionally each URLSpan, in place with a customized
 * copy over the same range.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Html
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.melaleuca.cn.R
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.koin.core.component.KoinComponent

class RichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Each new bullet takes the view's current text colour, a radius from a dimension resource and
     * a gap of one sixth of the text size, so a 36px text size gives a 6px gap.
     */
    private fun handleBulletSpans(result: Spannable) {
        val bulletRadius = context.resources.getDimensionPixelSize(R.dimen.dimen_8)
        val gapWidth = textSize.toInt() / 6
        val allSpans = result.getSpans(0, result.length, BulletSpan::class.java)
        allSpans.forEach {
            val color = paint.color
            result.setSpan(
                object : BulletSpan(gapWidth, color, bulletRadius) {

                    override fun drawLeadingMargin(
                        canvas: Canvas,
                        paint: Paint,
                        x: Int,
                        dir: Int,
                        top: Int,
                        baseline: Int,
                        bottom: Int,
                        text: CharSequence,
                        start: Int,
                        end: Int,
                        first: Boolean,
                        layout: Layout?
                    ) {
                        // Drawing only when this line begins the span gives a wrapped list item
                        // one dot instead of one per line.
                        if ((text as Spanned).getSpanStart(this) == start) {
                            val style: Paint.Style = paint.style
                            paint.style = Paint.Style.FILL
                            // This is the vertical midpoint of the line, raised by a quarter of
                            // the radius: top 0, bottom 40 and radius 8 give 18.
                            val yPosition = (top + bottom - bulletRadius / 2f) / 2f
                            val xPosition = x + dir * (gapWidth + bulletRadius).toFloat()
                            canvas.drawCircle(xPosition, yPosition, getBulletRadius().toFloat(), paint)
                            paint.style = style
                        }
                    }

                    // The same margin is returned for first and later lines, so wrapped lines stay
                    // aligned with the first.
                    override fun getLeadingMargin(first: Boolean): Int {
                        return 2 * bulletRadius + 2 * gapWidth
                    }
                },
                result.getSpanStart(it), result.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Removing the original span keeps its own margin from being added on top of the
            // replacement's.
            result.removeSpan(it)
        }
    }

    /**
     * Each direct li child of every ol is numbered from 1 and becomes a p, so the numbers end up
     * in the text itself. Three items read "1. ", "2. ", "3. ". Children that are not li keep
     * their tag and do not advance the count, and every nested ol restarts at 1.
     */
    private fun formatOrderedLists(doc: Document) {
        val orderedLists = doc.select("ol")
        orderedLists.forEach { ol ->
            var x = 0
            ol.children().forEach {
                if (it.tagName() == "li") {
                    ++x
                    it.prependText("${x}. ")
                    it.tagName("p")
                }
            }
            ol.run { tagName("div") }
        }
    }

    private fun preprocessHtml(html: String): String {
        val doc = Jsoup.parse(html)
        val underlineSpans = doc.select("span.rw-typography--underline")
        underlineSpans.forEach {
            it.run { tagName("u") }.clearAttributes()
        }
        formatOrderedLists(doc)
        // Jsoup.parse wraps fragments in html, head and body, so only the body's inner markup is
        // returned.
        return doc.body().html()
    }

    /**
     * Each link keeps its URL and range but is drawn without an underline.
     */
    private fun removeLinksUnderline(result: Spannable) {
        result.getSpans(0, result.length, URLSpan::class.java).forEach {
            val url = it.url
            val span: URLSpan = object : URLSpan(url) {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            result.setSpan(span, result.getSpanStart(it), result.getSpanEnd(it),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            result.removeSpan(it)
        }
    }

    @JvmOverloads
    fun setHtml(html: String?, removeUnderline: Boolean = true) {
        if (html != null) {
            val preparedHtml = preprocessHtml(html)
            val spanned = Html.fromHtml(preparedHtml, Html.FROM_HTML_MODE_COMPACT)

            // Converting to SpannableString gives a mutable copy, so spans can be swapped, and the
            // trim drops whitespace at the ends. Span handling runs after the trim, so the offsets
            // refer to the final text.
            val result = SpannableString.valueOf(spanned.trim())
            handleBulletSpans(result)
            if (removeUnderline) {
                removeLinksUnderline(result)
            }

            text = result
        } else {
            text = ""
        }
    }
}
