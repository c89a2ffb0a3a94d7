/*
 * Gives implementers default helpers that turn prices into colored spannable text and that fill a
 * progress bar from a current and a total value, mirrored for right-to-left layouts.
 */
package app.ui.feed

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import app.util.DrawableUtils
import app.util.formatWithSpaces
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.utils.TranslationsUtil

interface PriceSpanHelper {

    /**
     * Colors the whole formatted price with n900. The exclusive-inclusive flag means text appended
     * at the end also takes the color.
     */
    fun buildPriceText(context: Context, price: Float, qty: Float): SpannableString {
        return SpannableString(price.formatWithSpaces()).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.n900)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    fun buildPriceWithLimit(context: Context, price: Float, limit: Float): SpannableString {
        // A positive limit shows as "/limit" in n500. A zero limit only shows a negative price, in
        // n900, e.g. -3. Any other case, such as a zero limit with a non-negative price or a
        // negative limit, yields empty text.
        return when {
            limit > 0 -> SpannableString("/" + limit.formatWithSpaces()).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.n500)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            limit == 0f && price < 0 -> SpannableString(price.formatWithSpaces()).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.n900)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            else -> SpannableString("")
        }
    }

    fun applyProgress(progressBar: ProgressBar, current: Float, total: Float, styleValue: Int) {
        progressBar.progressDrawable = DrawableUtils.getProgressDrawable(styleValue)
        progressBar.max = total.toInt()
        progressBar.progress = 0

        // Progress is capped at total, and fractions are truncated; e.g. total 100.9 and current
        // 150 give max 100 and progress 100.
        if (total >= current) {
            progressBar.progress = current.toInt()
        } else {
            progressBar.progress = total.toInt()
        }

        // Rotating the bar 180 degrees makes it fill from the right in right-to-left locales.
        if (TranslationsUtil.isSystemRTL()) {
            progressBar.rotation = 180f
        }
    }
}
