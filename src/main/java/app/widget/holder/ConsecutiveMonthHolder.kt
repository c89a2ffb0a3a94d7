/*
 * Binds a widget that shows a summary result against a goal as coloured text, a capped horizontal
 * progress bar and an icon, followed by a list of attribute items. The icon's tint, background
 * opacity and stroke depend on whether the summary is achieved. bindWidget does all of this in one
 * pass on each bind and recreates the list's layout manager and adapter every time.
 */
package app.widget.holder

import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.AttributesAdapter
import app.ui.binding.ConsecutiveMonthBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.formatWithSpaces
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.evrinex.core.common.utils.loadImage

class ConsecutiveMonthHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity
) : DescriptionViewHolder(itemView) {

    private val binding = ConsecutiveMonthBinding.bind(itemView)

    fun bindWidget(widget: Widget.CAConsecutiveMonthWidget) {
        val model = widget.data
        val description = widget.descriptionHtml

        binding.titleText.text = widget.title

        val context = itemView.context

        loadDescription(binding.descriptionWebView, binding.descriptionText, description, activity, fullscreenContainer)

        val result1 = model.summaryResult
        val goal1 = model.summaryGoal

        // Positive results are shown in n500 once they reach the goal and in n900 before that;
        // zero or negative results are shown as a plain "0" in n500. For example, result 3 with
        // goal 5 gives the formatted 3 in n900.
        val text = if (result1 > 0) {
            val formatted = result1.formatWithSpaces()
            SpannableString(formatted).apply {
                val color = if (result1 >= goal1) {
                    ContextCompat.getColor(context, R.color.n500)
                } else {
                    ContextCompat.getColor(context, R.color.n900)
                }
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else {
            SpannableString("0").apply {
                val color = ContextCompat.getColor(context, R.color.n500)
                setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        binding.summaryValue.text = text

        // The suffix is "/" plus the formatted goal in n500 when the goal is positive. When the
        // goal is 0 and the result negative, the formatted result is appended in n900 after the
        // "0". Otherwise the span is empty and the blank check skips the append.
        val spannable = when {
            goal1 > 0 -> {
                val formatted = "/" + goal1.formatWithSpaces()
                SpannableString(formatted).apply {
                    val color = ContextCompat.getColor(context, R.color.n500)
                    setSpan(
                        ForegroundColorSpan(color),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            goal1 == 0 && result1 < 0 -> {
                val formatted = result1.formatWithSpaces()
                SpannableString(formatted).apply {
                    val color = ContextCompat.getColor(context, R.color.n900)
                    setSpan(
                        ForegroundColorSpan(color),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            else -> {
                SpannableString("")
            }
        }
        if (!spannable.isBlank()) {
            binding.summaryValue.append(spannable)
        }

        // The bar shows only when both the result and the goal are positive.
        binding.customAttributeProgressBar.visibility = if (result1 > 0 && goal1 > 0) View.VISIBLE else View.GONE

        val progress = DrawableUtils.createProgressDrawable(
            colorSecondary
        )

        binding.customAttributeProgressBar.progressDrawable = progress

        // Progress is reset to 0 and then capped at the goal: result 7 with goal 5 fills the bar
        // at 5 of 5, and result 3 gives 3 of 5.
        binding.customAttributeProgressBar.max = goal1
        binding.customAttributeProgressBar.progress = 0
        if (goal1 >= result1) binding.customAttributeProgressBar.progress = result1
        else binding.customAttributeProgressBar.progress = goal1

        // Rotating the bar makes it fill from the right in right-to-left layouts.
        if (TranslationsUtil.isSystemRTL()) {
            binding.customAttributeProgressBar.rotation = 180f
        }

        // mutate() gives this view its own copy of the background state, so the alpha and stroke
        // set below don't change other views that share the same drawable resource.
        binding.attrIconContainer.background.mutate()

        // An achieved summary uses its achieved icon with no tint, or the show_chart drawable
        // tinted success, on a fully opaque background with a 2 dp success stroke.
        if (model.summaryAchieved) {
            if (model.summaryIconAchieved != null) {
                // Clearing the filter removes a tint left on the view by an earlier bind that
                // showed the fallback drawable.
                binding.attrIcon.clearColorFilter()
                loadImage(
                    model.summaryIconAchieved?.url,
                    binding.attrIcon,
                    binding.attrIcon.layoutParams.width,
                    binding.attrIcon.layoutParams.height,
                )
            } else {
                binding.attrIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.show_chart
                    )
                )
                binding.attrIcon.setColorFilter(colorSuccess, PorterDuff.Mode.SRC_ATOP)
            }
            binding.attrIconContainer.background.setAlpha(255)
            DrawableUtils.applyStroke(
                binding.attrIconContainer.background,
                colorSuccess,
                DrawableUtils.dpToPx(2)
            )
        } else {
            // A summary that is not achieved uses the regular icon, or the show_chart drawable
            // tinted secondary, with the background alpha at 33 of 255 and a 2 dp secondary
            // stroke.
            if (model.summaryIcon != null) {
                binding.attrIcon.clearColorFilter()
                loadImage(
                    model.summaryIcon?.url,
                    binding.attrIcon,
                    binding.attrIcon.layoutParams.width,
                    binding.attrIcon.layoutParams.height,
                )
            } else {
                binding.attrIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.show_chart
                    )
                )
                binding.attrIcon.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_ATOP)
            }
            binding.attrIconContainer.background.setAlpha(33)
            DrawableUtils.applyStroke(
                binding.attrIconContainer.background,
                colorSecondary,
                DrawableUtils.dpToPx(2)
            )
        }

        // The layout manager and adapter are new on every bind, so no list state from an earlier
        // bind is kept.
        val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
        binding.attributesList.layoutManager = layoutManager

        val adapter = AttributesAdapter(configurationsManager)
        adapter.submitList(model.attributeItems)

        binding.attributesList.adapter = adapter
    }
}
