/*
 * Binds a widget that shows an overall consecutive-months result and the current month's result
 * against their goals. Each result gets its text, a bar and a circular indicator, and there is an
 * optional collapsible list of monthly results. bindWidget fills everything from the widget data
 * on each bind. After that, the header click drives setHistoryExpanded, which animates the arrow
 * and the list and flips historyExpanded so the next click does the opposite. The participants
 * adapter and the lazily built labels stay with the holder across binds.
 */
package app.widget.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.CircleAttributeAdapter
import app.ui.binding.ConsecutiveMonthCircleBinding
import app.ui.feed.DescriptionViewHolder
import app.ui.feed.PriceSpanHelper
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.core.common.utils.loadImage
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConsecutiveMonthCircleHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity
) : DescriptionViewHolder(itemView), PriceSpanHelper {

    private val binding = ConsecutiveMonthCircleBinding.bind(itemView)
    /**
     * Both labels are read through translationsManager on first use and then kept for the holder's
     * lifetime, so a holder that already built them keeps the first values it read.
     */
    private val showLabel by lazy { buildShowLabel() }
    private val hideLabel by lazy { buildHideLabel() }

    // State passed to the next toggle click; inverted after every toggle
    private var historyExpanded = false
    /**
     * One adapter per holder; each bind with history enabled attaches it to the list again and
     * replaces its contents.
     */
    private val participantsAdapter = CircleAttributeAdapter()

    fun bindWidget(widget: Widget.CAConsecutiveMonthCircleWidget) {
        val model = widget.data
        val description = widget.descriptionHtml
        val context = itemView.context

        binding.titleText.text = widget.title

        binding.monthAchievedLabel.setTranslated(R.string.widget_consecutive_months_achieved, -1)

        loadDescription(binding.descriptionWebView, binding.descriptionText, description, activity, fullscreenContainer)

        // Missing summary values count as 0, so the circular indicator shows 0 unless the summary
        // is marked achieved.
        val result1 = model.summaryResult ?: 0f
        val goal1 = model.summaryGoal ?: 0f

        binding.monthAchievedValue.text = buildPriceText(context, price = result1, qty = goal1)
        val limit1 = buildPriceWithLimit(context, price = result1, limit = goal1)
        if (!limit1.isBlank()) binding.monthAchievedValue.append(limit1)

        applyProgress(binding.monthAchievedProgressBar, current = result1, total = goal1, styleValue = colorSecondary)

        // The achieved icon is used only when the summary is achieved; a null icon or url falls
        // through to the tinted plain image in loadSummaryIcon.
        val iconUrl = if (model.summaryAchieved) model.summaryIconAchieved?.url else model.summaryIcon?.url
        loadSummaryIcon(binding.monthAchievedIcon, binding.circularIcon, iconUrl, achieved = model.summaryAchieved)
        updateProgressIndicator(binding.monthAchievedCircleProgress, achieved = model.summaryAchieved, result1)

        // The current month is matched against attributeItems by exact string equality with a
        // four-digit year, a hyphen and a two-digit month, so item dates must use that form; the
        // label is the locale's abbreviated month name in upper case.
        val locale = Locale(translationsManager.getLocale())
        val now = Calendar.getInstance().time
        val monthYear = SimpleDateFormat("yyyy-MM", locale).format(now)
        val monthRaw = SimpleDateFormat("MMM", locale).format(now)
        val monthLabel = monthRaw.uppercase(locale)
        // Only the first item with that date is used; with no match the current-month goal and
        // result are 0 and the goal counts as not achieved, so its indicator shows 0 in the
        // secondary colour.
        val monthlyItem = model.attributeItems?.firstOrNull { it.date == monthYear }
        val goalAchieved = monthlyItem?.progressGoalAchieved ?: false
        val goal2 = monthlyItem?.progressGoal ?: 0f
        val result2 = monthlyItem?.dataAttributeValue ?: 0f

        binding.monthResultLabel.setTranslated(R.string.widget_current_month_result, -1)
        binding.monthResultValue.text = buildPriceText(context, price = result2, qty = goal2)
        val limit2 = buildPriceWithLimit(context, price = result2, limit = goal2)
        if (!limit2.isBlank()) binding.monthResultValue.append(limit2)

        applyProgress(binding.monthResultProgressBar, current = result2, total = goal2, styleValue = colorSecondary)
        updateProgressIndicator(binding.monthResultCircleProgress, achieved = goalAchieved, result2)

        binding.monthResultName.text = monthLabel
        binding.monthResultName.setTextColor(if (goalAchieved) colorSuccess else colorSecondary)
        binding.toggleText.setTextColor(colorSecondary)
        binding.toggleArrow.setColorFilter(colorSecondary)

        // These texts and the arrow rotation are replaced further down by
        // setHistoryExpanded(false), which leaves the section collapsed.
        if (model.showMonthsHistory) {
            binding.toggleText.text = hideLabel
            binding.toggleArrow.rotation = 180f
        } else {
            binding.toggleText.text = showLabel
        }
        // Set on every bind, which replaces the previous listener. When history is off the header
        // and the list are hidden.
        binding.participantsHeader.setOnClickListener(::onToggleClick)

        if (!model.showMonthsHistory) {
            binding.participantsHeader.visibility = View.GONE
            binding.participantsList.visibility = View.GONE
            return
        }

        // Starts collapsed on each bind: the arrow animates to 0, the list fades out and becomes
        // GONE, the text shows the show label, and historyExpanded becomes true so the first click
        // expands.
        setHistoryExpanded(expanded = false)
        binding.participantsHeader.visibility = View.VISIBLE
        // A new LinearLayoutManager is created on every bind, and attributeItems is passed to the
        // adapter as it is.
        binding.participantsList.layoutManager = LinearLayoutManager(itemView.context)
        binding.participantsList.adapter = participantsAdapter
        participantsAdapter.submitList(model.attributeItems)
    }

    /**
     * Passes the stored state: after a collapse it is true so the click expands, after an expand
     * it is false so the click collapses.
     */
    private fun onToggleClick(view: View) {
        setHistoryExpanded(expanded = historyExpanded)
    }

    /**
     * True rotates the arrow to 180 and shows the list with the hide label; false rotates it to 0
     * and hides the list with the show label. The flag is then stored inverted for the next click.
     */
    private fun setHistoryExpanded(expanded: Boolean) {
        binding.toggleArrow.animate().rotation(if (expanded) 180f else 0f).start()
        animateParticipants(expanded)
        binding.toggleText.text = if (expanded) hideLabel else showLabel
        historyExpanded = !expanded
    }

    /**
     * Fades the list in from alpha 0 or out to 0; on hiding it turns GONE only when the fade ends,
     * so it keeps its space while fading.
     */
    private fun animateParticipants(visible: Boolean) {
        if (visible) {
            binding.participantsList.visibility = View.VISIBLE
            binding.participantsList.alpha = 0f
            // ViewPropertyAnimator keeps its listener for later animations, so the fade-in clears
            // it; otherwise the end of a fade-in would run the fade-out listener and set the list
            // to GONE.
            binding.participantsList.animate().alpha(1f).setListener(null)
        } else {
            binding.participantsList.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.participantsList.visibility = View.GONE
                }
            })
        }
    }

    private fun buildHideLabel() = translationsManager.getTranslationValueByKey(R.string.widget_hide_monthly_results)
    private fun buildShowLabel() = translationsManager.getTranslationValueByKey(R.string.widget_show_monthly_results)

    /**
     * Progress is 100 when achieved, 0 when the result is exactly 0, and a fixed 80 otherwise, so
     * a result of 3 that is not achieved shows 80; the colour is success when achieved and
     * secondary otherwise.
     */
    private fun updateProgressIndicator(
        indicator: CircularProgressIndicator,
        achieved: Boolean,
        result: Float
    ) {
        indicator.progress = when {
            achieved -> 100
            result == 0f -> 0
            else -> 80
        }
        indicator.setIndicatorColor(if (achieved) colorSuccess else colorSecondary)
    }

    /**
     * A non-empty url shows only the circle image and loads into it at its layout size; a null or
     * empty url shows only the plain image, tinted success when achieved and secondary otherwise.
     */
    private fun loadSummaryIcon(
        image: ImageView,
        imageCircle: CircleImageView,
        url: String?,
        achieved: Boolean
    ) {
        val hasUrl = !url.isNullOrEmpty()

        imageCircle.visibility = if (hasUrl) View.VISIBLE else View.GONE
        image.visibility = if (hasUrl) View.GONE else View.VISIBLE

        if (!url.isNullOrEmpty()) {
            loadImage(url, imageCircle, imageCircle.layoutParams.width, imageCircle.layoutParams.height)
        } else {
            image.setColorFilter(if (achieved) colorSuccess else colorSecondary)
        }
    }
}
