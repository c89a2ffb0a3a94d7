/*
 * Renders one task unit as a collapsible card in a RecyclerView and reports taps to the owner
 * through the onEvent callback. bindItem must run before anything reads taskUnitItem, and it
 * redraws every part of the card from the current TaskUnitItem; updateItem only swaps the item and
 * refreshes the nested details list. Colours, icons, the typeface and labels are resolved lazily,
 * once per holder, from configuration parameters with resource fallbacks. The header and toggle
 * taps animate the content height, and only when the animation ends is OnHeaderClick sent. Whoever
 * receives that event decides the new collapsed state and rebinds.
 */
package task.unit.holder

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.toTypefaceSpan
import app.ui.binding.TaskUnitItemBinding
import app.date.formatRelativeTime
import app.date.parseEpochSeconds
import app.detail.FormEvent
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.ext.createBottomSpacing
import app.ext.formatDate
import app.ext.parseDate
import app.ext.setTint
import androidx.core.content.res.ResourcesCompat
import java.util.Locale
import app.tasks.UnitDetailsAdapter
import app.util.dpToPx
import app.util.parseColorParameter
import app.util.setFill
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import app.ext.withAlpha
import app.util.withStroke

class TaskUnitViewHolder(
    itemView: View,
    private val onEvent: (UnitEvent) -> Unit,
    private val translationsManager: TranslationsManager,
    private val configurationsManager: ConfigurationsManager,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Declared before the init block on purpose: Kotlin runs property initializers and init blocks
     * in order, so initViews needs binding and the lazy delegates below to exist already.
     */
    private val binding = TaskUnitItemBinding.bind(itemView)
    /**
     * Set by bindItem or updateItem; reading taskUnit or sending any click event before the first
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var taskUnitItem: TaskUnitItem
    /**
     * Measured content height in pixels, cached by the first animation and reused by every later
     * one on this holder; 0 means not measured yet.
     */
    private var contentHeight = 0

    private val locale: Locale
        get() = translationsManager.getParsedLocale()

    /**
     * Null when there is no loaded configuration, in which case each colour resolver below falls
     * back to its resource colour.
     */
    private val configParameters: Parameters? by lazy { loadParameters() }
    private val taskUnit: TaskUnit get() = taskUnitItem.taskUnit
    private val optionalLabel: String by lazy { loadOptionalLabel() }
    private val dateFormat: String by lazy { loadDateFormat() }

    private val interTypeface: Typeface? by lazy { loadInterTypeface(itemView) }

    private val mutedColor: Int by lazy { resolveMutedColor(itemView) }

    private val neutralColor: Int by lazy { resolveNeutralColor(itemView) }

    private val primaryTextColor: Int by lazy { resolvePrimaryTextColor(itemView) }

    private val accentColor: Int by lazy { resolveAccentColor(itemView) }

    private val successColor: Int by lazy { resolveSuccessColor(itemView) }

    private val successBackgroundColor: Int by lazy { resolveSuccessBackground() }

    private val errorColor: Int by lazy { resolveErrorColor(itemView) }

    private val errorLightColor: Int by lazy { resolveErrorLightColor(itemView) }

    private val errorDarkColor: Int by lazy { resolveErrorDarkColor(itemView) }

    private val warningColor: Int by lazy { resolveWarningColor(itemView) }

    private val onSecondaryColor: Int by lazy { resolveOnSecondaryColor(itemView) }

    private val warningBackgroundColor: Int by lazy { resolveWarningBackground() }

    /**
     * Created on first use and tinted, so each holder keeps its own tinted copy for its whole
     * life.
     */
    private val activeIcon: Drawable? by lazy { createActiveIcon(itemView) }
    private val withheldIcon: Drawable? by lazy { createWithheldIcon(itemView) }
    private val pendingIcon: Drawable? by lazy { createPendingIcon(itemView) }

    private val detailsAdapter by lazy { createDetailsAdapter() }

    /**
     * initViews reads accentColor, so the configuration and that colour are resolved when the
     * holder is built, not at first bind.
     */
    init {
        initViews()
    }

    /**
     * The binders run in this order because bindResultState and its status helpers write to the
     * same status views on every bind. A recycled holder is left with no stale text or visibility
     * from its previous item.
     */
    fun bindItem(taskUnitItem: TaskUnitItem) {
        this.taskUnitItem = taskUnitItem

        bindTitle()
        bindContent()
        bindPrimaryButton()
        bindActionButton()
        bindRestartScorm()
        bindScore()
        bindRetryCount()
        bindPreviousButton()
        bindRejectReason()
        bindResultState()
    }

    /**
     * Does not rebind the title, buttons or status. It only replaces the item that click handlers
     * report and, while expanded, pushes the new details list to the nested adapter.
     */
    fun updateItem(item: TaskUnitItem) {
        taskUnitItem = item
        if (!item.isCollapsed) {
            detailsAdapter.submitList(item.details)
        }
    }

    /**
     * Required units get a trailing " *" in the dark error colour. Optional units get a space plus
     * the translated optional label, in the Inter span and neutral colour. The expand arrow is
     * hidden for SCORM units and points down (180°) while collapsed.
     */
    private fun bindTitle(): ImageView {
        val tvTitle = binding.tvTitle
        val isOptional = !taskUnit.isRequired

        val optionalText = buildSpannedString {
            inSpans(interTypeface?.toTypefaceSpan() ?: Typeface.DEFAULT.style) {
                append(" $optionalLabel")
            }
        }

        val text = buildSpannedString {
            inSpans(ForegroundColorSpan(primaryTextColor)) {
                append(taskUnit.unitTitle.trim())
            }

            inSpans(ForegroundColorSpan(if (isOptional) neutralColor else errorDarkColor)) {
                append(if (isOptional) optionalText else " *")
            }
        }
        tvTitle.text = text

        val ivExpand = binding.ivExpand
        ivExpand.isVisible = taskUnitItem.taskUnit !is TaskUnit.ScormTaskUnit
        ivExpand.rotation = if (taskUnitItem.isCollapsed) 180f else 0f
        return ivExpand
    }

    /**
     * Height is reset to WRAP_CONTENT because animateCollapse writes fixed pixel heights into
     * these layout params. Without the reset, a recycled or re-expanded card could keep a leftover
     * height such as 0.
     */
    private fun bindContent() {
        val llContent = binding.llContent
        llContent.isVisible = !taskUnitItem.isCollapsed
        if (!taskUnitItem.isCollapsed) {
            llContent.layoutParams = llContent.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            bindSummary()
            detailsAdapter.submitList(taskUnitItem.details)
        }
    }

    /**
     * The summary is rendered as HTML with clickable links. The text and its divider are hidden
     * together when the summary is empty or whitespace only.
     */
    private fun bindSummary() {
        val tvDescription = binding.tvDescription
        tvDescription.isVisible = !taskUnit.unitSummary.isBlank()
        tvDescription.setHtml(taskUnit.unitSummary)
        tvDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.descriptionBottomDivider.isVisible = !taskUnit.unitSummary.isBlank()
        tvDescription.setLinkTextColor(accentColor)
    }


    private fun bindPendingStatus() {
        binding.ivStatus.setImageDrawable(pendingIcon)

        val tvStatus = binding.tvStatus
        tvStatus.setTextColor(warningColor)
        tvStatus.setTranslated(R.string.label_pending, -1)
        appendTimestamp()
        binding.viewStatusBackground.setBackgroundColor(warningBackgroundColor)
    }

    /**
     * Uses only the first result. createdAt is preferred and updatedAt is the fallback; blank
     * values count as missing, and if both are missing the bare `return` exits the whole function,
     * leaving the status label unchanged.
     */
    private fun appendTimestamp(pointSeparator: String = itemView.context.getString(R.string.point_separator)) {
        val tvStatus = binding.tvStatus

        taskUnit.unitsResults.firstOrNull()?.let { r ->
            val created = r.createdAt?.takeUnless { it.isBlank() }
            val updated = r.updatedAt?.takeUnless { it.isBlank() }
            val iso = created ?: updated ?: return
            val secs = iso.parseEpochSeconds()
            val rel = formatRelativeTime(secs, locale)
            val textToAppend = pointSeparator + " " + rel

            // For a status text of length 7, start is 7 and end is 7 plus the length of the
            // separator, space and relative time. Only the appended part is recoloured neutral and
            // the label keeps its own text colour.
            val combinedText = SpannableString(tvStatus.text.toString() + textToAppend)

            val start = tvStatus.text.length
            val end = combinedText.length

            combinedText.setSpan(
                ForegroundColorSpan(neutralColor),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvStatus.text = combinedText
        }
    }
    /**
     * The count passed to the label depends on the result list. With no results the button is
     * gone. With one result it shows "1" only when the last attempt is completed and the limit is
     * not reached. With three results it shows 3 in that same completed, under-limit case and 2
     * otherwise.
     */
    private fun bindPreviousButton() {
        val btnDetails = binding.btnPreviousCompletions
        val results = taskUnit.unitsResults
        if (results.isEmpty()) {
            btnDetails.visibility = View.GONE
            return
        }
        if (results.size == 1) {
            btnDetails.isVisible = !taskUnit.isLimitReached && taskUnit.lastIsCompleted
            btnDetails.setTranslated(R.string.label_show_previous_completion, 1)
            return
        }

        btnDetails.visibility = View.VISIBLE
        btnDetails.setTranslated(
            R.string.label_show_previous_completion,
            if (taskUnit.lastIsCompleted && !taskUnit.isLimitReached) results.size else results.size-1
        )
    }

    /**
     * Visible only for a non-null, non-empty reason. The background is mutated before the white
     * fill and 2dp stroke so the change does not spread to other views sharing the same drawable
     * state.
     */
    private fun bindRejectReason(): GradientDrawable? {
        val clReject = binding.clRejectReason
        clReject.isVisible = taskUnitItem.rejectReason.isNullOrEmpty().not()

        return taskUnitItem.rejectReason?.let { reason ->
            binding.tvRejectDate.text = formatDate()

            binding.ivReject.setTint(errorColor)
            binding.tvRejectLabel.setTranslated(R.string.label_incorrect, -1)
            binding.tvRejectLabel.setTextColor(errorDarkColor)

            binding.tvRejectReason.text = reason

            clReject.background.mutate().setFill(Color.WHITE)
            clReject.background.mutate().withStroke(errorLightColor, 2.dpToPx())
        }
    }

    /**
     * Restart applies only to a finished task with a SCORM unit that already has results, and it
     * is hidden together with its message when the bottom panel is hidden.
     */
    private fun bindRestartScorm() {
        val shouldShow =
            taskUnit is TaskUnit.ScormTaskUnit && taskUnitItem.isTaskFinished && taskUnit.unitsResults.isNotEmpty() && !taskUnitItem.hideBottomPanel

        binding.btnRestartScorm.isVisible = shouldShow
        binding.tvRestartScormMsg.isVisible = shouldShow
    }

    /**
     * Attempts left come from the first result, with 0 when there is none. The count shows only in
     * the range 1 to 5, for example 3 shows while 0 or 6 hide it, and only for units that can
     * retry.
     */
    private fun bindRetryCount() {
        val tvAttempts = binding.tvRetryCount
        val lastResult = taskUnit.unitsResults.firstOrNull()
        val retryAttempts = lastResult?.retryAttemptsLeft ?: 0
        val shouldShow = taskUnit.canRetry && retryAttempts > 0
                && retryAttempts <= 5
                && !taskUnitItem.hideBottomPanel

        tvAttempts.isVisible = shouldShow
        tvAttempts.text = retryAttempts.toString()
    }

    /**
     * Shown only for a positive score; the text is still set when hidden.
     */
    private fun bindScore() {
        val tvScore = binding.tvScore

        val shouldShow = taskUnit.scores > 0 && !taskUnitItem.hideBottomPanel

        tvScore.isVisible = shouldShow
        tvScore.text = taskUnit.scores.toString()
    }


    /**
     * When the limit is reached or the task is finished, the first result's status picks success,
     * pending or withheld styling; any other status hides the status row. Otherwise the withheld
     * styling is always applied, but the row is visible only if the first result can retry.
     */
    private fun bindResultState() {
        if (taskUnit.unitsResults.isEmpty()) {
            bindStatusIcon(false)
            return
        }

        val results = taskUnit.unitsResults
        if (taskUnit.isLimitReached || taskUnitItem.isTaskFinished) {
            val status = results.firstOrNull()?.status
            when (status) {
                Status.APPROVED -> {
                    bindStatusIcon(true)
                    bindSuccessStatus()
                }

                Status.IN_REVIEW -> {
                    bindStatusIcon(true)
                    bindPendingStatus()
                }

                Status.REJECTED -> {
                    bindStatusIcon(true)
                    bindWithheldStatus()
                }

                else -> bindStatusIcon(false)
            }
        } else {
            bindStatusIcon(results.firstOrNull()?.canRetry == true)
            bindWithheldStatus()
        }
    }

    /**
     * hideBottomPanel overrides shouldShow, so the icon, text and background always share one
     * visibility.
     */
    private fun bindStatusIcon(shouldShow: Boolean) {
        binding.ivStatus.isVisible = shouldShow && !taskUnitItem.hideBottomPanel
        binding.tvStatus.isVisible = shouldShow && !taskUnitItem.hideBottomPanel
        binding.viewStatusBackground.isVisible = shouldShow && !taskUnitItem.hideBottomPanel
    }


    /**
     * Status text is set before appendTimestamp because appendTimestamp appends to whatever text
     * the status view currently holds.
     */
    private fun bindSuccessStatus() {
        binding.ivStatus.setImageDrawable(activeIcon)
        binding.tvStatus.setTextColor(successColor)
        binding.tvStatus.setTranslated(R.string.label_successful, -1)
        appendTimestamp()
        binding.viewStatusBackground.setBackgroundColor(successBackgroundColor)
    }

    private fun bindWithheldStatus() {
        binding.ivStatus.setImageDrawable(withheldIcon)
        binding.tvStatus.setTextColor(neutralColor)
        binding.tvStatus.setTranslated(R.string.label_withheld, -1)
        appendTimestamp()
        binding.viewStatusBackground.setBackgroundColor(mutedColor)
    }


    /**
     * Shown once the task is finished or the unit completed. Its label switches between view and
     * hide according to the current collapsed flag.
     */
    private fun bindPrimaryButton() {
        val btnPrimary = binding.btnPrimary
        val shouldShow = (taskUnitItem.isTaskFinished || taskUnit.isCompleted) &&
                !taskUnitItem.hideBottomPanel

        btnPrimary.isVisible = shouldShow
        btnPrimary.setTranslated(
            if (taskUnitItem.isCollapsed) R.string.button_view else R.string.label_task_unit_hide,
            -1
        )
    }

    /**
     * In a finished task a SCORM unit gets an outlined view button that shows only while it has no
     * results. Every other case gets a filled accent button whose label is continue for a new
     * SCORM attempt, otherwise retry, otherwise the unit's own action title. That button shows
     * only while neither the task is finished nor the unit completed.
     */
    private fun bindActionButton() {
        val btnAction = binding.btnAction

        when {
            (taskUnit is TaskUnit.ScormTaskUnit && taskUnitItem.isTaskFinished) -> {
                btnAction.isVisible = taskUnit.unitsResults.isEmpty() && !taskUnitItem.hideBottomPanel
                btnAction.setTranslated(R.string.button_view, -1)
                btnAction.setTextColor(accentColor)
                btnAction.strokeColor = ColorStateList.valueOf(accentColor)
                btnAction.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            }

            else -> {
                when {
                    taskUnit is TaskUnit.ScormTaskUnit && taskUnit.lastIsNew -> btnAction.setTranslated(
                        R.string.button_continue, -1
                    )

                    taskUnit.canRetry -> {
                        btnAction.setTranslated(R.string.button_retry, -1)
                    }

                    else -> {
                        btnAction.text = taskUnit.actionTitle
                    }
                }

                btnAction.setTextColor(onSecondaryColor)
                btnAction.strokeColor = ColorStateList.valueOf(accentColor)
                btnAction.backgroundTintList = ColorStateList.valueOf(accentColor)
                btnAction.isVisible = !taskUnitItem.isTaskFinished && !taskUnit.isCompleted && !taskUnitItem.hideBottomPanel
            }
        }
    }

    /**
     * mutate gives this drawable its own state, so the SRC_ATOP colour filter does not tint the
     * same resource wherever else it is loaded.
     */
    private fun createActiveIcon(view: View): Drawable? =
        ContextCompat.getDrawable(view.context, R.drawable.kpi_tasks_active)?.mutate()?.apply {
            colorFilter = srcAtopColorFilter(successColor)
        }

    private fun createWithheldIcon(view: View): Drawable? =
        ContextCompat.getDrawable(view.context, R.drawable.status_withheld)?.mutate()?.apply {
            colorFilter = srcAtopColorFilter(errorColor)
        }

    private fun createPendingIcon(view: View): Drawable? =
        ContextCompat.getDrawable(view.context, R.drawable.status_pending)?.mutate()?.apply {
            colorFilter = srcAtopColorFilter(warningColor)
        }

    /**
     * Listeners are attached once per holder and always read the current taskUnitItem, so
     * rebinding needs no new listeners.
     */
    private fun initViews() {
        binding.tvTitle.setOnSafeClick(::onTitleClicked)

        binding.btnPreviousCompletions.apply {
            setTextColor(accentColor)
            setOnSafeClick(::onDetailsClicked)
        }

        binding.btnPrimary.apply {
            strokeColor = ColorStateList.valueOf(accentColor)
            setTextColor(accentColor)
            setOnSafeClick(::onToggleClicked)
        }

        binding.btnAction.setOnSafeClick(::onActionClicked)

        binding.btnRestartScorm.apply {
            strokeColor = ColorStateList.valueOf(accentColor)
            setTextColor(accentColor)
            setTranslated(R.string.button_restart, -1)
            setOnSafeClick(::onRestartClicked)
        }

        // The count check keeps the bottom spacing decoration from being added again if the list
        // already has one.
        if (binding.rvUnitDetails.itemDecorationCount == 0) {
            val spacing = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_8)
            binding.rvUnitDetails.addItemDecoration(binding.rvUnitDetails.createBottomSpacing(spacing))
        }
        binding.rvUnitDetails.adapter = detailsAdapter
    }

    private fun onTitleClicked(view: View) {
        scheduleHeightAnimation()
    }

    private fun onDetailsClicked(view: View) {
        onEvent(UnitEvent.OnPreviousCompletionsClick(taskUnitItem))
    }

    private fun onToggleClicked(view: View) {
        scheduleHeightAnimation()
    }

    /**
     * SCORM units report a dedicated event so the receiver can start or resume the SCORM flow
     * apart from ordinary actions.
     */
    private fun onActionClicked(view: View) {
        if (taskUnitItem.taskUnit is TaskUnit.ScormTaskUnit) {
            onEvent(UnitEvent.OnScormActionClick(taskUnitItem))
        } else {
            onEvent(UnitEvent.OnActionClick(taskUnitItem))
        }
    }

    private fun onRestartClicked(view: View) {
        onEvent(UnitEvent.OnRestartScormClick(taskUnitItem))

    }

    private fun onResultClicked(event: FormEvent) {
        onEvent(UnitEvent.OnUnitDetailsEvent(taskUnitItem, event))
    }

    /**
     * SCORM units never animate, which matches their hidden expand arrow. Posting delays the
     * measurement until after pending layout, so llContent.height is a real value.
     */
    private fun scheduleHeightAnimation() {
        if (taskUnit is TaskUnit.ScormTaskUnit) return
        binding.llContent.post { animateCollapse(binding) }
    }

    /**
     * The animation always starts at the cached height. For an expanded item it runs to 0; for a
     * collapsed item the start and end are equal, so the height stays put. In both cases the
     * listener sends OnHeaderClick when it finishes, and the new state comes from the resulting
     * rebind.
     */
    private fun animateCollapse(itemBinding: TaskUnitItemBinding) {
        if (contentHeight == 0) {
            contentHeight = itemBinding.llContent.height
        }

        val startHeight = if (taskUnitItem.isCollapsed) contentHeight else 0

        ValueAnimator.ofInt(contentHeight, startHeight).apply {
            addUpdateListener { applyAnimatedHeight(itemBinding, it) }
            addListener(CollapseAnimationListener())
            start()
        }
    }

    /**
     * Reassigning the layout params, not just changing height, is what makes the view request a
     * new layout on each frame.
     */
    private fun applyAnimatedHeight(itemBinding: TaskUnitItemBinding, animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val layoutParams = itemBinding.llContent.layoutParams
        layoutParams.height = value
        itemBinding.llContent.layoutParams = layoutParams
    }

    /**
     * The nested adapter's callback value is cast to FormEvent and wrapped with the current item,
     * so the owner knows which unit the details event belongs to.
     */
    private fun createDetailsAdapter(): UnitDetailsAdapter =
        UnitDetailsAdapter { onResultClicked(it as FormEvent) }

    /**
     * Returns null when there is no rejection date or it does not parse with this pattern. A date
     * from today shows only the time, in 24-hour or 12-hour form per the device setting; older
     * dates use the configured date format.
     */
    private fun formatDate(): String? {
        val date = taskUnitItem.rejectionDate?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ")
        return date?.let {
            val pattern = when {
                DateUtils.isToday(it.time) -> {
                    if (DateFormat.is24HourFormat(itemView.context)) "HH:mm" else "hh:mm a"
                }

                else -> dateFormat
            }
            it.formatDate(pattern, locale = locale)
        }
    }

    private fun loadParameters(): Parameters? =
        configurationsManager.configuration?.config?.parameters

    private fun loadOptionalLabel(): String =
        translationsManager.getTranslationValueByKey(R.string.label_optional)

    private fun loadDateFormat(): String =
        configurationsManager.dateFormat

    private fun loadInterTypeface(view: View): Typeface? =
        ResourcesCompat.getFont(view.context, R.font.inter)

    private fun resolveMutedColor(view: View): Int =
        ContextCompat.getColor(view.context, R.color.black_opacity_4)

    private fun resolvePrimaryTextColor(view: View): Int =
        ContextCompat.getColor(view.context, R.color.n900)

    private fun resolveNeutralColor(view: View): Int =
        ContextCompat.getColor(view.context, R.color.n500)

    private fun resolveAccentColor(view: View): Int =
        configParameters?.colorSecondary.parseColorParameter(
            view.context, R.color.brand_secondary
        )

    private fun resolveSuccessColor(view: View): Int =
        configParameters?.colorSuccess.parseColorParameter(
            view.context, R.color.success_color
        )

    /**
     * The same hue as the success colour at 16% opacity, used as the status strip background.
     */
    private fun resolveSuccessBackground(): Int =
        successColor.withAlpha(0.16f)

    private fun resolveErrorColor(view: View): Int =
        configParameters?.colorError.parseColorParameter(
            view.context, R.color.design_default_color_error
        )

    private fun resolveErrorLightColor(view: View): Int =
        configParameters?.colorError200.parseColorParameter(
            view.context, R.color.error200
        )

    private fun resolveErrorDarkColor(view: View): Int =
        configParameters?.colorError600.parseColorParameter(
            view.context, R.color.error600
        )

    private fun resolveWarningColor(view: View): Int =
        configParameters?.colorWarning.parseColorParameter(
            view.context, R.color.warning500
        )

    private fun resolveOnSecondaryColor(view: View): Int =
        configParameters?.onSecondaryColor.parseColorParameter(
            view.context, R.color.design_default_color_on_secondary
        )

    /**
     * Warning colour at 16% opacity, mirroring the success background.
     */
    private fun resolveWarningBackground(): Int =
        warningColor.withAlpha(0.16f)

    /**
     * Inner class so it can read the current taskUnitItem when the animation ends; only the end
     * callback does anything.
     */
    inner class CollapseAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            /* nothing */
        }

        // Fires on normal completion only. The collapsed flag changes only through the event
        // receiver, never inside this holder.
        override fun onAnimationEnd(animation: Animator) {
            onEvent(UnitEvent.OnHeaderClick(taskUnitItem))
        }

        override fun onAnimationCancel(animation: Animator) {
            /* nothing */
        }

        override fun onAnimationRepeat(animation: Animator) {
            /* nothing */
        }
    }
}
