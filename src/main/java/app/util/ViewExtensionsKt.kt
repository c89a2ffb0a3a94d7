/*
 * Extension helpers for Android views, lists, text and HTML, used from screens and dialogs. Most
 * are independent. A few are chained: focusAndShowKeyboard defers to the private showKeyboard;
 * addDividerDefault falls back when addDivider returns null; scrollToPositionAboveBottom retries
 * through alignPositionAboveBottom after a layout pass. The Jsoup helpers edit the document in
 * place and return it for chaining. formatAttributeValue turns a typed custom attribute into
 * display text, with a dash for anything missing or unreadable.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameter
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.view.ui.WebViewActivity
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.jsoup.nodes.Document

/**
 * Scrolls only as far as needed to show scrollToView's bottom plus extraInsetPx, and only if the
 * focused view stays on screen. Example: the scroll view's top is 100 and its height 500, so its
 * bottom is 600. The target ends at 620 and the inset is 16, so delta = 36. If the focus view's
 * top is 300, then 300-36-16 = 248 ≥ 100 and it scrolls by 36. If its top is 130, it gives 78 <
 * 100, so nothing happens.
 */
fun NestedScrollView.scrollToKeepVisible(focusView: View, scrollToView: View, extraInsetPx: Int) {
    val scroll = IntArray(2)
    val edit = IntArray(2)
    val bottom = IntArray(2)

    getLocationOnScreen(scroll)
    focusView.getLocationOnScreen(edit)
    scrollToView.getLocationOnScreen(bottom)

    val scrollTop = scroll[1]
    val scrollBottom = scrollTop + height
    val scrollableTargetBottom = bottom[1] + scrollToView.height
    val delta = scrollableTargetBottom - scrollBottom + extraInsetPx

    // The target already fits above the visible bottom with the inset to spare.
    if (delta <= 0) return

    val targetScrollY = edit[1] - delta - extraInsetPx
    // Scrolling by delta would push the focused view above the visible top, so the scroll is
    // skipped.
    if (targetScrollY < scrollTop) return

    // Deferred to the view's message queue rather than run inside the caller's frame.
    post { smoothScrollBy(0, delta) }
}

fun View.clipToRoundedCorners(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Reads the view's size each time the outline is queried, so the rounded clip follows
            // later resizes.
            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
        }
    }
    clipToOutline = true
}

fun View.setEnabledAndAlpha(
    isEnabled: Boolean,
    enabledAlpha: Float = 1.0f,
    disabledAlpha: Float = 0.4f
) {
    this.isEnabled = isEnabled
    // Alpha is a visual cue only; the default disabled alpha is 0.4.
    this.alpha = if (isEnabled) enabledAlpha else disabledAlpha
}

fun View.setOnSafeClick(onSafeClick: (View) -> Unit) {
    // The caller's lambda is wrapped in SafeClickListener, which becomes the single click listener
    // and replaces any earlier one.
    val safeClickListener = SafeClickListener { onSafeClick(it) }
    setOnClickListener(safeClickListener)
}

/** The same guard written as a plain call, setOnSafeClick(view) { ... }. */
@JvmName("setOnSafeClickOf")
fun setOnSafeClick(view: View, onSafeClick: (View) -> Unit) = view.setOnSafeClick(onSafeClick)

fun ImageView.setSaturation(saturation: Float) {
    val matrix = ColorMatrix()
    // ColorMatrix saturation: 0 gives grayscale, 1 leaves colours as they are.
    matrix.setSaturation(saturation)
    colorFilter = ColorMatrixColorFilter(matrix)
}

fun TranslatableCompatTextView.setTitleWithColoredSuffix(
    defaultTitle: String,
    additionalString: String,
    additionalStringColor: Int
) {
    // Both spans start at defaultTitle.length. For example, "Title" + " (3)" gives spans over
    // indices 5..9, covering only the suffix.
    val fullString = "$defaultTitle$additionalString"
    val spannable = SpannableString(fullString)
    spannable.setSpan(
        ForegroundColorSpan(additionalStringColor),
        defaultTitle.length,
        spannable.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Forces a normal (non-bold, non-italic) style on the suffix span.
    spannable.setSpan(
        StyleSpan(Typeface.NORMAL),
        defaultTitle.length,
        spannable.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannable
}

fun Context.showToast(message: String?) {
    // A null message falls back to a fixed English text; an empty string is shown as is.
    Toast.makeText(this, message ?: "Oops, something went wrong", Toast.LENGTH_LONG).show()
}

fun DialogFragment.showFragmentToast(message: String?) {
    // requireContext throws if the dialog fragment is not attached.
    Toast.makeText(
        requireContext(),
        message ?: "Oops, something went wrong",
        Toast.LENGTH_LONG
    ).show()
}


fun View.focusAndShowKeyboard() {
    // Focus is taken first, and the keyboard request is posted so it runs after the focus change
    // has been handled.
    requestFocus()
    post {
        context.showKeyboard(this)
    }
}

/**
 * When no holder is laid out for the position yet, it scrolls there and retries on the next frame
 * until a holder is found.
 */
fun RecyclerView.scrollRecyclerToPosition(position: Int) {
    // Ignores out-of-range positions; with no adapter the range is empty, so every position is
    // ignored.
    if (position !in 0 until (adapter?.itemCount ?: 0)) return
    val vh = findViewHolderForAdapterPosition(position)
    if (vh == null) {
        // Jumps without animation so the holder gets laid out, then the posted call finds it on
        // the next pass.
        scrollToPosition(position)
        post { scrollRecyclerToPosition(position) }
    } else {
        // itemView.top is relative to the list, so this smooth scroll brings the item's top to the
        // list's top edge.
        smoothScrollBy(0, vh.itemView.top)
    }
}

/**
 * Tints with the given colour while keeping the drawable's own alpha mask.
 */
fun srcAtopColorFilter(color: Int) = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)

fun srcInColorFilter(color: Int) = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)

/**
 * Jsoup's attr replaces the whole style attribute on every <p> and <body>, so any inline styles
 * already there are lost.
 */
fun Document.removeTextBlockMargins(): Document {
    select("p").attr("style", "margin:0; padding:0")
    select("body").attr("style", "margin:0; padding:0")
    return this
}

/**
 * Returns null without adding anything when the layout manager is not a LinearLayoutManager. The
 * orientation is read once, at creation.
 */
fun RecyclerView.addDivider(
    startPadding: Int = 0,
    endPadding: Int = 0,
    @ColorInt color: Int = ContextCompat.getColor(context, R.color.black_opacity_8),
    drawable: Drawable? = null
): RecyclerView.ItemDecoration? = (layoutManager as? LinearLayoutManager?)?.let { lm ->
    object : DividerItemDecoration(context, lm.orientation) {
        init {
            // Tints the theme's default divider first. A drawable passed in replaces it afterwards
            // and so is not tinted by this filter.
            getDrawable()?.colorFilter = srcAtopColorFilter(color)
            drawable?.let { setDrawable(it) }
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val requiredDivider = getDrawable()
            // With no divider drawable set, or a horizontal list, drawing falls back to the superclass.
            if (requiredDivider == null || lm.orientation == RecyclerView.HORIZONTAL) {
                super.onDraw(c, parent, state)
                return
            }

            // Insets the line by the list's horizontal padding plus the extra start and end
            // padding.
            val start = parent.paddingLeft + startPadding
            val end = parent.width - parent.paddingRight - endPadding

            // Stops before the last laid-out child, so no line is drawn under it. With 5 children,
            // lines go under children 0 to 3.
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)

                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line sits just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top: Int = child.bottom + params.bottomMargin
                val bottom: Int = top + requiredDivider.intrinsicHeight

                requiredDivider.setBounds(start, top, end, bottom)
                requiredDivider.draw(c)
            }
        }
    }
}?.also { addItemDecoration(it) }

/**
 * The list's usual divider, inset from the start by [itemHeightPx] (the width of the row's leading
 * avatar or icon), so the line starts under the row's text.
 */
fun RecyclerView.addDividerDefault(itemHeightPx: Int = 0): RecyclerView.ItemDecoration =
    addDivider(startPadding = itemHeightPx)
        ?: DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also { addItemDecoration(it) }

fun TextView.appendColoredText(
    spannableText: String,
    color: Int
) {
    // The old text is flattened with toString, so any spans it had are dropped. A space is
    // inserted before the new part.
    val fullText = text.toString() + " " + spannableText
    val spannable = SpannableString(fullText)
    // The span starts at the old length, so it also covers the space. For example, "Total" + "5"
    // gives "Total 5" with a span over 5..7.
    spannable.setSpan(
        ForegroundColorSpan(color),
        text.length,
        fullText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannable.setSpan(
        StyleSpan(Typeface.NORMAL),
        text.length,
        fullText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = spannable
}

fun Fragment.observeKeyboardVisibility(
    onKeyboardOpen: (WindowInsetsCompat) -> Unit,
    onKeyboardClosed: () -> Unit = {}
) {
    // Does nothing when the fragment has no view yet or any more. viewLifecycleOwner is only
    // touched while a view exists.
    view?.rootView?.let { rootView ->
        val callback = object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            override fun onStart(
                animation: WindowInsetsAnimationCompat,
                bounds: WindowInsetsAnimationCompat.BoundsCompat
            ): WindowInsetsAnimationCompat.BoundsCompat {
                // Runs at the start of every insets animation, not only keyboard ones. Any
                // animation that ends without a visible IME with nonzero height reports closed.
                ViewCompat.getRootWindowInsets(rootView)?.let { insets ->
                    val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                    if (isImeVisible && imeHeight > 0) {
                        onKeyboardOpen(insets)
                    } else {
                        onKeyboardClosed()
                    }
                }
                return super.onStart(animation, bounds)
            }

            // Insets pass through unchanged; this callback only observes them.
            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: List<WindowInsetsAnimationCompat>) =
                insets
        }

        // The callback is attached only between resume and pause, so no events reach a paused
        // fragment.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                ViewCompat.setWindowInsetsAnimationCallback(rootView, callback)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                ViewCompat.setWindowInsetsAnimationCallback(rootView, null)
            }
        })
    }
}

/**
 * State lists match the first entry that fits, so the unchecked (negated state_checked) colour
 * comes first and the checked colour second.
 */
fun createCheckedColorStateList(@ColorInt checkedColor: Int, @ColorInt uncheckedColor: Int) =
    ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
        intArrayOf(uncheckedColor, checkedColor)
    )

/** The same list with this colour for the checked state, written on the checked colour. */
@JvmName("createCheckedColorStateListFrom")
fun Int.createCheckedColorStateList(@ColorInt uncheckedColor: Int) = createCheckedColorStateList(this, uncheckedColor)

/** This colour as a source-atop filter, as [srcAtopColorFilter]. */
@JvmName("srcAtopColorFilterOf")
fun Int.srcAtopColorFilter() = srcAtopColorFilter(this)

/**
 * Compact mode keeps fewer blank lines between blocks. toString drops the formatting, and trim
 * removes surrounding whitespace.
 */
fun String.htmlToTrimmedText() =
    Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT).toString().trim()

fun String.htmlToColoredLinks(
    @ColorInt color: Int
): Spannable {
    // The URLSpans from the HTML are kept, so links stay clickable. Each one also gets a colour
    // span over the same range.
    val document = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    val spannableString = SpannableString.valueOf(document.trim())
    val spans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)

    spans.forEach { span ->
        val start = spannableString.getSpanStart(span)
        val end = spannableString.getSpanEnd(span)
        spannableString.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}

fun CustomAttribute.formatAttributeValue(
    translationsManager: TranslationsManager,
    configurationsManager: ConfigurationsManager
): String {
    // Each branch yields text or null. Null and blank results both become a dash at the end.
    val formattedField = when (type) {
        AttributeType.CUSTOM_ATTRIBUTE_TYPE_FLOAT -> {
            (value as? Double)?.toString()
        }

        AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT,
        AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEXT_AREA,
        AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL,
        AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL, -> {
            value?.toString()
        }

        AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_PICKER -> {
            // Expects an ISO-like timestamp with an RFC 822 zone such as +0000. A parse failure
            // becomes null.
            runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", translationsManager.getParsedLocale())
                    .parse(value.toString())
            }.getOrNull()?.let { date ->
                val formatter =
                    SimpleDateFormat(configurationsManager.dateFormat, translationsManager.getParsedLocale()).apply {
                        // The date is printed in UTC with the configured pattern, then lowercased,
                        // so month names like "Mar" become "mar".
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                formatter.format(date).lowercase()
            }
        }

        AttributeType.CUSTOM_ATTRIBUTE_TYPE_DATE_TIME_PICKER -> {
            runCatching {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", translationsManager.getParsedLocale())
                    .parse(value.toString())
            }.getOrNull()?.let { date ->
                val formatter =
                    SimpleDateFormat(configurationsManager.dateTimeFormat, translationsManager.getParsedLocale()).apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }
                formatter.format(date).lowercase()
            }
        }

        AttributeType.CUSTOM_ATTRIBUTE_TYPE_INTEGER -> {
            // Goes through Double so "12.7" gives 12. Non-numeric text throws
            // NumberFormatException, which runCatching turns into null.
            runCatching {
                value
                    ?.toString()
                    ?.toDouble()
                    ?.toInt()
            }.getOrNull()?.toString()
        }

        AttributeType.CUSTOM_ATTRIBUTE_TYPE_BOOLEAN -> {
            // Returns the dash straight away when the value is not a Boolean.
            val booleanValue = (value as? Boolean) ?: return@formatAttributeValue "—"
            if (booleanValue) {
                translationsManager.getTranslationValueByKey(R.string.label_yes)
            } else {
                translationsManager.getTranslationValueByKey(R.string.label_no)
            }
        }

        else -> {
            value?.toString()
        }
    }

    return formattedField.takeIf { it.isNullOrBlank().not() } ?: "—"
}

fun Activity.hideKeyboardFromActivity() {
    // With a focused view the keyboard is hidden and focus is cleared. Otherwise the decor view's
    // window is used and focus is left alone.
    currentFocus?.let {
        it.hideSoftInput()
    } ?: window?.decorView?.hideSoftInput(false)
}

fun View.hideSoftInput(clearFocus: Boolean = true) {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for the window this view is attached to.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    if (clearFocus) {
        clearFocus()
    }
}

/**
 * Overwrites the style attribute of every <ul> and <li>. For example, listPaddingLeft = 24 gives
 * "padding-left: 24px;".
 */
fun Document.applyListSpacing(listPaddingLeft: Int = 16, listItemMarginBottom: Int = 8): Document {
    select("ul").attr("style", "padding-left: ${listPaddingLeft}px;")
    select("li").attr("style", "margin-bottom: ${listItemMarginBottom}px;")
    return this
}

fun String.openUrlInWebView(context: Context) {
    val uri = Uri.parse(this)
    val intent = Intent(context, WebViewActivity::class.java)
    intent.data = uri
    // NEW_TASK lets startActivity work from a non-activity Context. Assigning flags replaces any
    // flags already set.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

/** The same reading written as a plain call, parseColorParameter(parameter, context, default). */
@ColorInt
@JvmName("parseColorParameterOf")
fun parseColorParameter(parameter: Parameter<*>?, context: Context, @ColorRes defaultColorRes: Int): Int =
    parameter.parseColorParameter(context, defaultColorRes)

@ColorInt
fun Parameter<*>?.parseColorParameter(context: Context, @ColorRes defaultColorRes: Int): Int {
    // A colour string such as "#FF0000" or "#80FF0000" is parsed. A null parameter or value, or
    // text Color.parseColor rejects, falls back to the default colour resource.
    return (this?.value as String?)
        ?.let { runCatching { Color.parseColor(it) }.getOrNull() }
        ?: ContextCompat.getColor(context, defaultColorRes)
}

// Scrolls a vertical list so the item at the position sits above the bottom edge by the given offset.
fun RecyclerView.scrollToPositionAboveBottom(
    position: Int,
    bottomOffset: Int,
    positionNotOnScreen: () -> Unit
) {
    val lm = layoutManager as? LinearLayoutManager
    // Acts only on vertical linear lists. If the item is already laid out it is aligned at once
    // and nothing else runs.
    if (lm != null && lm.orientation == RecyclerView.VERTICAL && !alignPositionAboveBottom(position, lm, bottomOffset)) {
        positionNotOnScreen()
        lm.scrollToPosition(position)
        // After the jump the item is laid out on the next pass and aligned once more, skipped if
        // the list has since been detached.
        post {
            if (isAttachedToWindow) {
                alignPositionAboveBottom(position, lm, bottomOffset)
            }
        }
    }
}

// Returns false when the item at the position is not laid out yet.
fun RecyclerView.alignPositionAboveBottom(position: Int, lm: LinearLayoutManager, bottomOffset: Int): Boolean {
    val vh = findViewHolderForAdapterPosition(position) ?: return false
    // Example: height 1000, paddingBottom 20, no bottom margin, bottomOffset 100, item height 80.
    // The offset is 980-0-100-80 = 800, so the item's bottom ends 100 above the visible bottom.
    val visibleBottom = height - paddingBottom
    val bottomMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    lm.scrollToPositionWithOffset(position, visibleBottom - bottomMargin - bottomOffset - vh.itemView.height)
    return true
}

private fun Context.showKeyboard(view: View) {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard as an implicit request rather than a forced one.
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
