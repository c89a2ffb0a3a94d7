/*
 * Shows a leaderboard widget with a title, a description, a list of participants, a cumulative
 * value against a goal, and a show/hide toggle for the list. bindCALeaders does the work in order:
 * it loads participants and merges per-user values into them, styles the progress block, and then
 * sets the toggle's starting state through setExpanded. setExpanded rotates the arrow, fades the
 * list and changes the label. The participants list and hasOverflow, filled during binding, are
 * read later by the overflow row and by the full list screen that o opens.
 */
package app.widget.holder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.LeadersAdapter
import app.ui.binding.CALeadersWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.util.formatWithSpaces
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Participant
import com.evrinex.core.widget.model.Widget
import com.evrinex.core.widget.model.WidgetData
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.view.ui.WidgetParticipantsListScreen

class CALeadersWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {

    private val binding = CALeadersWidgetBinding.bind(itemView)
    /**
     * Holds the participants from the latest bind. It is cleared and refilled in bindParticipants
     * and sent whole to the list screen.
     */
    private val participants = ArrayList<Participant>()
    private val adapter = LeadersAdapter(itemView.context)

    // Value passed to setExpanded on the next toggle click
    private var expanded = false
    /**
     * True when there are more participants than adapter.maxItems. It decides whether expanding
     * shows the overflow row.
     */
    private var hasOverflow = false

    init {
        binding.l.setOnClickListener(::onToggleClick)
        setupListButton()
    }

    private fun onToggleClick(it: View) {
        setExpanded(expanded)
    }

    /**
     * Applies the visual state for isExpanded, then stores the opposite so the next click on l
     * reverses it. For example, bindCALeaders passing true shows the list and sets up the next
     * click to collapse it.
     */
    private fun setExpanded(isExpanded: Boolean) {
        rotateToggleArrow(isExpanded)
        animateParticipants(isExpanded)
        updateToggleLabel(isExpanded)
        expanded = !isExpanded
    }

    private fun animateParticipants(isExpanded: Boolean) = with(binding) {
        // setListener(null) is needed because the view's animator keeps its listener between
        // animations, so the hiding listener from a collapse would otherwise fire here too.
        if (isExpanded) {
            if (hasOverflow) updateOverflowLabel()
            n.visibility = View.VISIBLE
            n.alpha = 0f
            n.animate()
                .alpha(1f)
                .setListener(null)
        } else {
            // The list and the overflow row are hidden only when the fade ends, so they stay laid
            // out while fading.
            n.animate()
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        n.visibility = View.GONE
                        o.visibility = View.GONE
                    }
                })
        }
    }

    private fun updateOverflowLabel() = with(binding) {
        p.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_ATOP)
        // mutate gives this view its own drawable state, so the tint and the alpha of 16 (out of
        // 255) do not reach other views sharing the background.
        p.background.mutate()
        DrawableUtils.tintBackground(p.background, colorSecondary)
        p.background.alpha = 16

        val overflowLabel = translationsManager.getTranslationValueByKey(R.string.label_and_more)
        // The label carries either %count% or %htmlCount%, and both are replaced by the hidden
        // count. With 8 participants and maxItems 5, it shows 3.
        q.text = if (overflowLabel.contains("%count%")) {
            overflowLabel.replace("%count%", (participants.size - adapter.maxItems).toString())
        } else {
            overflowLabel.replace("%htmlCount%", (participants.size - adapter.maxItems).toString())
        }
        q.setTextColor(colorSecondary)
        o.visibility = View.VISIBLE
    }

    private fun rotateToggleArrow(isExpanded: Boolean) {
        if (isExpanded) {
            binding.b.animate().rotation(180f).start()
        } else {
            binding.b.animate().rotation(0f).start()
        }
    }

    private fun updateToggleLabel(isExpanded: Boolean) {
        if (isExpanded) {
            binding.g.setTranslated(R.string.button_hide_participants, -1)
        } else {
            binding.g.setTranslated(R.string.button_show_participants, -1)
        }
    }

    /**
     * When data.participants is null nothing here runs, so participants and hasOverflow keep their
     * earlier values.
     */
    private fun bindParticipants(data: WidgetData.CALeadersWidgetData) = data.participants?.apply {
        // Copies each apiData attributeValue onto participants whose id equals its userId. If two
        // entries share a userId, the later one wins.
        data.apiData.forEach { apiData -> forEach { if (apiData.userId == it.id) it.customWidgetValue = apiData.attributeValue } }
        participants.clear()
        participants.addAll(this)
        binding.n.layoutManager = LinearLayoutManager(itemView.context)
        binding.n.adapter = adapter
        adapter.submitList(participants)
        hasOverflow = participants.size > adapter.maxItems
    }

    private fun setupListButton() {
        binding.o.setOnClickListener(::openParticipantsList)
    }

    /**
     * The ArrayList goes through the Serializable overload of putExtra. FLAG_ACTIVITY_NEW_TASK
     * lets startActivity work when the context is not an Activity.
     */
    private fun openParticipantsList(it: View) {
        val intent = Intent(itemView.context, WidgetParticipantsListScreen::class.java).apply {
            putExtra("participants_list", participants)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        itemView.context.startActivity(intent)
    }

    fun bindCALeaders(widget: Widget.CALeadersWidget) = with(binding) {
        val data = widget.data
        val description = widget.descriptionHtml

        r.text = widget.title
        loadDescription(f, e, description, activity, fullscreenContainer)
        // Runs before setExpanded below, which reads hasOverflow and the participant count.
        bindParticipants(data)

        val cumulativeValue = data.cumulativeValue ?: 0f
        val progressGoal = data.progressGoal ?: 0f
        // Whole values print as integers and fractional ones as floats. For example, 1500f goes
        // through 1500, while 12.5f keeps its fraction.
        val cumulativeValueToDisplay = cumulativeValue.takeIf { cumulativeValue % 1 != 0f }?.formatWithSpaces() ?: cumulativeValue.toInt().formatWithSpaces()
        val progressGoalToDisplay = progressGoal.takeIf { progressGoal % 1 != 0f }?.formatWithSpaces() ?: progressGoal.toInt().formatWithSpaces()

        if (data.showCumulativeValue) {
            j.visibility = View.VISIBLE
            val cumulativeValueSpannable = SpannableString(cumulativeValueToDisplay).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.primary_text_color)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

            k.text = cumulativeValueSpannable

            // A null or zero goal hides the bar and adds no "/goal" suffix.
            if (progressGoal != 0f) {
                val progressGoalSpannable = SpannableString("/$progressGoalToDisplay").apply {
                    setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.secondary_text_color)), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }

                k.append(progressGoalSpannable)
                c.visibility = View.VISIBLE

                c.progressDrawable = DrawableUtils.progressDrawable(colorSecondary)
                // Values are truncated to Int and progress is capped at the goal, so cumulative
                // 130.7 against goal 100 gives max 100 and progress 100.
                c.max = progressGoal.toInt()
                c.progress = 0

                if (cumulativeValue.toInt() >= progressGoal.toInt()) {
                    c.progress = progressGoal.toInt()
                } else {
                    c.progress = cumulativeValue.toInt()
                }

                if (TranslationsUtil.isSystemRTL()) {
                    c.rotation = 180f
                }
            } else {
                c.visibility = View.GONE
            }

            h.background.mutate()
            // Clears a filter left by an earlier bind, since only the fallback icon branches set
            // one.
            i.clearColorFilter()

            // An achieved goal gets full opacity and a filled rounded background in the success
            // color. Otherwise the block gets 0.6 alpha and an outline in the secondary color.
            if (data.progressGoalAchieved) {
                if (data.dataAttributeIconAchieved != null) {
                    loadImage(data.dataAttributeIconAchieved?.url,
                        i,
                        i.layoutParams.width,
                        i.layoutParams.height)
                } else {
                    i.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.show_chart))
                    i.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                }

                h.alpha = 1f
                DrawableUtils.applyRoundedBackground(h.background, colorSuccess, DrawableUtils.cornerRadius(2))
            } else {
                if (data.dataAttributeIcon != null) {
                    loadImage(data.dataAttributeIcon?.url,
                        i,
                        i.layoutParams.width,
                        i.layoutParams.height)
                } else {
                    i.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.show_chart))
                    i.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_ATOP)
                }

                h.alpha = 0.6f
                DrawableUtils.applyStrokeBackground(h.background, colorSecondary, DrawableUtils.cornerRadius(2))
            }
        } else {
            j.visibility = View.GONE
        }

        // Without a list config the toggle l is hidden and setExpanded is never called.
        if (data.participantsListConfig != null) {
            g.setTextColor(colorSecondary)
            b.setColorFilter(colorSecondary, PorterDuff.Mode.SRC_ATOP)
            l.visibility = View.VISIBLE

            setExpanded(data.participantsListConfig ?: false)
        } else {
            l.visibility = View.GONE
        }
    }
}
