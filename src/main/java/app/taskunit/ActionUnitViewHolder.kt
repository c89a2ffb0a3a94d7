/*
 * Renders a task unit row with a title and one action button, and turns button taps into unit
 * events. bindItem stores the item, then builds the styled title and sets the button's colors and
 * label. Two facts decide the button: whether the task is finished and whether the unit has any
 * results. The tap handler reads the stored item, so taps before the first bind are ignored. A
 * finished task with results sends a restart event, and every other state sends the action event.
 */
package app.taskunit

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import androidx.core.content.res.ResourcesCompat
import app.ui.binding.ScormItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import config.ColorScheme

class ActionUnitViewHolder(
    private val binding: ScormItemBinding,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UnitEvent) -> Unit
) : TaskUnitViewHolder(binding.root) {

    /**
     * Last bound item. The click handler reads it, so each tap acts on the row's current data and
     * not on a value fixed at construction.
     */
    private var taskUnitItem: TaskUnitItem? = null
    /**
     * Loaded once per holder on first use, and null if the font cannot be resolved.
     */
    private val typeface: Typeface? by lazy { itemView.context.loadTypeface() }
    /**
     * Translated once on first use and reused for every later bind of this holder.
     */
    private val optionalLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_optional)
    }

    init {
        // The listener is set once here, not on each bind, and depends on bindItem keeping
        // taskUnitItem current.
        binding.btnAction.setOnSafeClick(::onActionClick)
    }

    private fun Context.loadTypeface(): Typeface? = ResourcesCompat.getFont(this, R.font.inter)

    private fun onActionClick(view: View) {
        val unit = taskUnitItem ?: return
        // Uses the same completed test as bindButton: finished and at least one result. A finished
        // unit with no results therefore sends OnScormActionClick, which matches its View label.
        if (unit.isTaskFinished && unit.taskUnit.unitsResults.isNotEmpty()) {
            onEvent.invoke(UnitEvent.OnRestartScormClick(unit))
        } else {
            onEvent.invoke(UnitEvent.OnScormActionClick(unit))
        }
    }

    private fun bindButton(item: TaskUnitItem) {
        with(binding.btnAction) {
            // Completed style is a transparent fill with primary stroke and primary text.
            // Otherwise the button gets a primary fill with onPrimary text.
            val isCompleted = item.isTaskFinished && item.taskUnit.unitsResults.isNotEmpty()
            val backgroundColor = if (isCompleted) {
                ContextCompat.getColor(itemView.context, android.R.color.transparent)
            } else {
                colorScheme.primaryColor()
            }

            strokeColor = ColorStateList.valueOf(colorScheme.primaryColor())
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
            setTextColor(
                ColorStateList.valueOf(
                    if (isCompleted) colorScheme.primaryColor() else colorScheme.onPrimaryColor()
                )
            )
            rippleColor = ColorStateList.valueOf(colorScheme.highlightColor())
            // Label choice: finished with no results gives View, and finished with results gives
            // Restart. Unfinished with results gives Continue. Unfinished with no results gives
            // the unit's actionTitle, or Start when that title is null or blank.
            text = with(translationsManager) {
                when {
                    item.isTaskFinished -> getTranslatedValue(
                        when (item.taskUnit.unitsResults.isEmpty()) {
                            true -> R.string.button_view
                            else -> R.string.button_restart
                        }
                    )

                    item.taskUnit.unitsResults.isNotEmpty() -> {
                        getTranslatedValue(R.string.button_continue)
                    }

                    else -> {
                        val actionTitle = item.taskUnit.actionTitle.takeIf { !it.isNullOrBlank() }

                        actionTitle ?: getTranslatedValue(R.string.button_start)
                    }
                }
            }
        }
    }

    private fun bindTitle(unit: TaskUnit) {
        with(binding.tvTitle) {
            val isRequired = unit.isRequired
            // The optional label is built on its own and appended after the title when the unit is not required
            val optionalText = SpannedString(SpannableStringBuilder().apply {
                val labelSpan = this@ActionUnitViewHolder.typeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style

                // The leading space separates the label from the title text.
                val suffix = " $optionalLabel"
                val suffixStart = length
                append(suffix)
                setSpan(labelSpan, suffixStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })
            // The title is trimmed and colored with titleColor. The suffix after it gets its own
            // color span: errorColor over " *" for required units, and secondaryColor over the
            // optional label otherwise.
            text = SpannableStringBuilder().apply {
                val unitTitleStart = length
                val unitTitleColor = colorScheme.titleColor()
                val spannable = ForegroundColorSpan(unitTitleColor)

                append(unit.unitTitle.trim())
                setSpan(spannable, unitTitleStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                val asteriskStart = length
                val asteriskColor =
                    if (isRequired) colorScheme.errorColor() else colorScheme.secondaryColor()
                val asteriskSpan = ForegroundColorSpan(asteriskColor)
                // For optional units the appended SpannedString keeps its own span, so the label
                // carries that span as well as the secondary color. For example, a non-required
                // title "  Intro " becomes "Intro" followed by a space and the optional label.
                val asterisk = if (isRequired) " *" else optionalText

                append(asterisk)
                setSpan(asteriskSpan, asteriskStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Stores the item first so later taps use it. The title and button are rebuilt on every call.
     */
    override fun bindItem(taskUnitItem: TaskUnitItem) {
        this.taskUnitItem = taskUnitItem
        with(binding) {
            bindTitle(taskUnitItem.taskUnit)
            bindButton(taskUnitItem)
        }
    }
}
