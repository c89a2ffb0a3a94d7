/*
 * Binds one UserTask into a list card that can be expanded and collapsed, and animates between
 * those two states. bindItem stores the task, then fills in the cover, title, recurring icon, tags
 * and a status-specific layout, and wires up both click targets. Each status branch either sets
 * `locked` (showLocked) or clears it (bindActiveState). animateToggle, applyActionButton and the
 * item click all read that flag, so the status must be bound before toggling. The card's height is
 * measured once, on the first global layout, into expandedHeight. Due-date text arrives through
 * callbacks passed to the injected CountdownTimer.
 */
package task.unit.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.mediapicker.ExpandAnimation
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.FailReason
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskStatus
import com.evrinex.core.task.model.UserTask
import com.evrinex.data.tag.manager.TagManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.squareup.picasso.Picasso
import config.ColorScheme
import app.ui.binding.TaskCardBinding
import app.date.DateUtils
import app.ui.listeners.DefaultAnimationListener
import org.koin.core.component.inject
import countdown.CountdownTimer
import app.util.DrawableUtils
import app.util.setSaturation
import app.util.srcAtopColorFilter
import java.util.Locale

/**
 * When fromFeatured is true, a collapsing card keeps the maxLines set by bindTitle, and the
 * program title is hidden for tasks that are not from the featured block.
 */
class TaskCardViewHolder(
  view: View,
  private val fromFeatured: Boolean
) : KoinViewHolder(view) {

  private val binding = TaskCardBinding.bind(view)
  private val tagManager by inject<TagManager>()
  private val translations by inject<TranslationsManager>()
  private val taskColors by inject<ColorScheme>()
  private val countdown by inject<CountdownTimer>()

  /**
   * Assigned in bindItem and onCardClick. Every bind, toggle and animation listener reads it, so
   * none of them can run before the first bindItem.
   */
  private lateinit var userTask: UserTask
  /**
   * Each branch of bindStatus sets or resets this, so a recycled holder does not keep the previous
   * task's value.
   */
  private var locked = false
  /**
   * Debounce flag for the item click. It is cleared when a click is handled and restored one
   * second later.
   */
  private var clickEnabled = true

  /**
   * Full card height captured on the first global layout. It stays 0 until then, and bindItem uses
   * 0 to skip its immediate toggle.
   */
  private var expandedHeight = 0

  private val continueLabel: String
    get() = translations.getTranslationValueByKey(R.string.button_continue)

  private val lockedLabel: String
    get() = translations.getTranslationValueByKey(R.string.msg_locked).let {
      // Upper-cases only the first character, using the translations' locale. For example,
      // "locked" becomes "Locked". An empty translation is returned unchanged, which avoids
      // indexing it[0].
      if (it.isEmpty()) it else "${it[0].titlecase(locale)}${it.substring(1)}"
    }

  private val viewLabel: String
    get() = translations.getTranslationValueByKey(R.string.button_view)

  private val expiredLabel: String
    get() = translations.getTranslationValueByKey(R.string.label_expired)

  private val locale: Locale
    get() = translations.getParsedLocale()

  private val primaryTextColor by lazy {
    ContextCompat.getColor(itemView.context, R.color.primary_text_color)
  }

  private val secondaryTextColor by lazy {
    ContextCompat.getColor(itemView.context, R.color.secondary_text_color)
  }

  private val backgroundColor: Int by lazy {
    ContextCompat.getColor(itemView.context, R.color.n100)
  }

  /**
   * Read from TagManager on every access. layoutTags reads it once per tag id.
   */
  private val tags2: List<Tag>
    get() = tagManager.getTags()

  /**
   * Status color at 16% alpha. It is the end background tint for completed tasks in showCompleted
   * and animateToggle.
   */
  private val statusTintColor: Int by lazy {
    DrawableUtils.withAlpha(taskColors.statusColor(), 0.16f)
  }

  private val whiteColor: Int by lazy { ContextCompat.getColor(itemView.context, R.color.white) }

  /**
   * mutate() gives this holder its own drawable state, so the color filters set later do not
   * change other users of the same resource.
   */
  private val closeIcon: Drawable? by lazy {
    ContextCompat.getDrawable(itemView.context, R.drawable.ic_close)?.mutate()
  }

  private val infoIcon: Drawable? by lazy {
    ContextCompat.getDrawable(itemView.context, R.drawable.info_round)?.mutate()
  }

  init {
    // Runs only on the first layout pass because the listener removes itself. It records the
    // laid-out height, then snaps the card to the task's current isExpanded state with a
    // zero-length toggle.
    binding.cardRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        expandedHeight = binding.cardRoot.height
        animateToggle(0)
        binding.cardRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
      }
    })

    val tint = backgroundColor
    // Gives the "more" tag the same n100 background that layoutTags applies to each visible tag.
    DrawableUtils.tintDrawable(binding.moreTag.background, tint, 0)
  }

  private fun animateToggle(duration: Long) {
    // The close icon is tinted before either branch runs, so it matches the locked state whenever
    // it is shown.
    val iconColor = if (locked) taskColors.whiteTint() else Color.WHITE
    drawableFilter(closeIcon, iconColor)

    val animation: ExpandAnimation
    val startColor: Int
    val endColor: Int
    var actionTextColor = Color.WHITE

    if (userTask.isExpanded) {
      binding.taskTitle.maxLines = 3

      // Example: with expandedHeight 200 and 5 dp equal to 15 px, this passes 370 and 200.
      animation = ExpandAnimation(binding.cardRoot, (expandedHeight - DrawableUtils.dpToPx(5)) * 2, expandedHeight)

      // While the card is expanded, the time row, status image and recurring arrows are hidden.
      // The collapse branch restores them per status.
      binding.timeRoot.visibility = View.GONE
      binding.buttonImage.visibility = View.GONE
      binding.recurringArrowsImage.visibility = View.GONE

      startColor = whiteColor
      endColor = taskColors.taskTint()
      binding.expandIcon.setImageDrawable(closeIcon)

      // Locked cards keep their title color when expanding.
      if (!locked) {
        DrawableUtils.animateTextColor(binding.taskTitle, taskColors.taskTint(), true, duration)
      }
      // Completed and failed tasks pass white to applyActionButton, which uses it for the labels
      // where it sets a color.
      if (userTask.isCompleted) {
        applyActionButton(Color.WHITE)
      } else if (userTask.isFailed()) {
        applyActionButton(Color.WHITE)
      }
    } else {
      // Featured cards keep whatever maxLines bindTitle chose.
      if (!fromFeatured) binding.taskTitle.maxLines = 2

      animation = ExpandAnimation(binding.cardRoot, expandedHeight, binding.cardRoot.height)

      // Re-applies the time row and status text that the expanded branch hid.
      bindFinalStatus()

      DrawableUtils.animateTextColor(binding.taskTitle, primaryTextColor, true, duration)

      binding.expandIcon.setImageDrawable(infoIcon)

      startColor = taskColors.taskTint()

      // Mirrors the colors of showCompleted, showFailed and the other show methods, so a collapsed
      // card ends with the same look as a freshly bound one.
      when (userTask.status) {
        Status.COMPLETED -> {
          binding.buttonImage.visibility = View.VISIBLE
          binding.recurringArrowsImage.visibility = View.GONE
          endColor = statusTintColor
          actionTextColor = taskColors.statusColor()
        }
        Status.FAILED -> {
          binding.buttonImage.visibility = View.VISIBLE
          binding.recurringArrowsImage.visibility = View.GONE
          endColor = backgroundColor
          actionTextColor = primaryTextColor
        }
        else -> {
          binding.buttonImage.visibility = View.GONE
          binding.recurringArrowsImage.visibility = if (userTask.isRecurring) View.VISIBLE else View.GONE
          endColor = whiteColor
          actionTextColor = if (locked) taskColors.whiteTint() else taskColors.taskTint()
        }
      }
    }

    // When locked, both ends are white, so the background does not change.
    DrawableUtils.animateBackgroundTint(
      binding.progressBackground,
      if (locked) whiteColor else startColor,
      if (locked) whiteColor else endColor,
      true,
      duration
    )

    DrawableUtils.animateTextColor(
      binding.actionText,
      if (locked) taskColors.whiteTint() else actionTextColor,
      true,
      duration
    )

    startExpandAnimation(animation, duration)
  }

  private fun drawableFilter(drawable: Drawable?, color: Int) {
    drawable?.colorFilter = srcAtopColorFilter(color)
  }

  private fun startExpandAnimation(anim: ExpandAnimation, duration: Long) {
    anim.duration = duration
    anim.setAnimationListener(object : DefaultAnimationListener {
      override fun onAnimationStart(animation: Animation) {
        if (locked) {
          // A locked task that offers unlocking clues shows those clues instead of the summary,
          // and returns before the summary is bound.
          if (userTask.showUnlockingClues) {
            binding.taskSummary.text = userTask.unlockingClues
            // The text is chosen when the animation starts. It is visible only if it is non-blank
            // and the card is expanding, so a collapse hides it right away.
            binding.taskSummary.visibility =
              if (userTask.unlockingClues.isNotBlank() && userTask.isExpanded)
                View.VISIBLE
              else
                View.GONE
            return
          }
        }

        binding.taskSummary.text = userTask.summary
        binding.taskSummary.visibility =
          if (userTask.summary.isNotBlank() && userTask.isExpanded)
            View.VISIBLE else View.GONE
      }
    })
    binding.cardRoot.startAnimation(anim)
  }

  /**
   * The order matters: bindStatus sets `locked` and the status views before animateToggle reads
   * them.
   */
  fun bindItem(task: UserTask, onItemClick: () -> Unit) {
    userTask = task

    loadCover(task.coverUrl)
    bindTitle()
    bindRecurring(task.isRecurring)
    bindTags(task.tags)
    bindStatus(task.status)

    // Before the first measurement, the init layout listener performs this toggle instead.
    if (expandedHeight > 0) {
      animateToggle(0)
    }

    // The click area only expands or collapses the card. A tap anywhere else on the item opens it
    // through onItemClick.
    binding.clickArea.setOnClickListener {
      onCardClick(task)
    }

    itemView.setOnClickListener {
      if (clickEnabled && !locked) {
        clickEnabled = false
        onItemClick()
        // Blocks repeated taps for 1000 ms. Locked cards never call onItemClick.
        Handler(Looper.getMainLooper()).postDelayed({ clickEnabled = true }, 1000)
      }
    }
  }

  private fun onCardClick(task: UserTask) {
    // The flag is flipped on the task object itself, so binding that same object again reproduces
    // the state through animateToggle(0).
    task.isExpanded = !task.isExpanded
    userTask = task
    animateToggle(150)
  }

  private fun loadCover(url: String?) {
    // A blank URL is treated like null and falls back to the bundled default background.
    val imageUrl = url?.takeIf { it.isNotBlank() }

    if (imageUrl != null) {
      val height = binding.taskCardCover.layoutParams.height
      // Requests an image twice as wide as the cover's layout height. For example, a height of 120
      // gives 240 by 120.
      loadImage(imageUrl, binding.taskCardCover, height * 2, height, false, false)
    } else {
      Picasso.get()
        .load(R.drawable.task_bg_default)
        .fit()
        .centerCrop()
        .into(binding.taskCardCover)
    }
  }

  /**
   * Any status not listed, including null, is shown as locked.
   */
  private fun bindStatus(status: Status?) {
    when (status) {
      Status.COMPLETED -> showCompleted()
      Status.AVAILABLE -> showAvailable()
      Status.IN_PROGRESS -> showInProgress()
      Status.FAILED -> showFailed()
      else -> showLocked()
    }

    binding.expandIcon.setImageDrawable(
      if (userTask.isExpanded) {
        // Tinted white here. animateToggle re-tints it with whiteTint when the task is locked.
        closeIcon?.apply { colorFilter = srcAtopColorFilter(Color.WHITE) }
      } else {
        infoIcon
      }
    )
  }

  private fun showAvailable() {
    binding.buttonImage.visibility = View.GONE
    DrawableUtils.animateBackgroundTint(
      binding.progressBackground,
      whiteColor,
      whiteColor,
      false,
      0
    )
    DrawableUtils.animateTextColor(binding.actionText, taskColors.taskTint(), false, 0)

    // bindContent calls bindScore again and also sets the action label and active state, so the
    // score is bound twice.
    bindScore(true, animate = false, onLocked = userTask.finished)
    bindContent()
    bindFinalStatus()
  }

  private fun bindContent() {
    binding.timeText.visibility = View.GONE
    applyActionButton(taskColors.taskTint())
    bindScore(true, animate = false, onLocked = userTask.finished)
    bindActiveState()
    if (locked) {
      binding.taskCardCover.setSaturation(0f)
      tintIcons(taskColors.whiteTint())
    }
  }

  private fun showInProgress() {
    DrawableUtils.animateBackgroundTint(
      binding.progressBackground,
      whiteColor,
      whiteColor,
      false,
      0
    )
    DrawableUtils.animateTextColor(binding.actionText, taskColors.taskTint(), false, 0)
    binding.actionText.text = continueLabel

    bindScore(true, animate = false, onLocked = userTask.finished)
    bindActiveState()
    bindFinalStatus()
    binding.buttonImage.visibility = View.GONE
  }

  private fun showCompleted() {
    DrawableUtils.animateBackgroundTint(
      binding.progressBackground,
      whiteColor,
      statusTintColor,
      false,
      0
    )
    DrawableUtils.animateTextColor(binding.actionText, taskColors.statusColor(), false, 0)
    applyActionButton(taskColors.statusColor())

    binding.buttonImage.visibility = View.VISIBLE
    binding.buttonImage.setImageDrawable(
      ContextCompat.getDrawable(itemView.context, R.drawable.kpi_tasks_active)
        ?.mutate()
        ?.apply {
          colorFilter = srcAtopColorFilter(taskColors.statusColor())
        }
    )

    bindActiveState()
    bindFinalStatus()

    // Unfinished completed tasks pass false, which shows the multiple-stars icon and
    // pointsAwarded. Finished ones show the single star and the active points icon.
    bindScore(userTask.finished, animate = userTask.finished, onLocked = userTask.finished)
    binding.recurringArrowsImage.visibility = View.GONE

    // An archived task replaces the active badges with the archived one and a desaturated cover.
    if (userTask.task?.taskStatus == TaskStatus.ARCHIVED) {
      showArchived()
    }
  }

  private fun showFailed() {
    DrawableUtils.animateBackgroundTint(
      binding.progressBackground,
      whiteColor,
      backgroundColor,
      false,
      0
    )
    DrawableUtils.animateTextColor(binding.actionText, primaryTextColor, false, 0)

    binding.buttonImage.visibility = View.VISIBLE
    binding.buttonImage.setImageDrawable(
      ContextCompat.getDrawable(itemView.context, R.drawable.status_unsuccessful)
        ?.mutate()
        ?.apply {
          colorFilter = srcAtopColorFilter(taskColors.whiteTint())
        }
    )

    bindScore(true, animate = false, onLocked = userTask.finished)
    bindActiveState()
    bindFinalStatus()

    tintIcons(taskColors.whiteTint())

    binding.recurringArrowsImage.visibility = View.GONE

    // Failed tasks show either the archived look or the active badges, tints and due date.
    if (userTask.task?.taskStatus == TaskStatus.ARCHIVED) {
      showArchived()
    } else {
      showActiveState()
    }
  }

  private fun showLocked() {
    locked = true
    binding.featuredRoot.visibility = View.GONE
    binding.archivedRoot.visibility = View.GONE
    binding.lockedRoot.visibility = View.VISIBLE
    bindScore(true, animate = false, onLocked = userTask.finished)
    tintIcons(taskColors.whiteTint())
    binding.taskCardCover.setSaturation(0f)

    bindFinalStatus()
    applyActionButton(taskColors.whiteTint())
  }

  private fun showActiveState() {
    // Same view setup as bindActiveState, but it neither resets `locked` nor touches the action
    // button.
    binding.featuredRoot.visibility = if (userTask.featured) View.VISIBLE else View.GONE
    binding.lockedRoot.visibility = View.GONE
    binding.archivedRoot.visibility = View.GONE

    binding.dueIcon.setColorFilter(taskColors.iconTint())
    binding.statusIcon.setColorFilter(taskColors.iconTint())
    binding.pointsIcon.setColorFilter(taskColors.iconTint())
    binding.taskPoints.setTextColor(primaryTextColor)
    binding.taskCardCover.setSaturation(1f)

    bindDueDate()
  }

  private fun bindActiveState() {
    // The only place `locked` is reset. Every status except locked reaches this line.
    locked = false
    binding.featuredRoot.visibility = if (userTask.featured) View.VISIBLE else View.GONE
    binding.lockedRoot.visibility = View.GONE
    binding.archivedRoot.visibility = View.GONE

    binding.dueIcon.setColorFilter(taskColors.iconTint())
    binding.statusIcon.setColorFilter(taskColors.iconTint())
    binding.pointsIcon.setColorFilter(taskColors.iconTint())
    binding.taskPoints.setTextColor(primaryTextColor)
    binding.taskCardCover.setSaturation(1f)

    bindDueDate()
    applyActionButton(taskColors.whiteTint())
  }

  private fun bindScore(isActive: Boolean, animate: Boolean, onLocked: Boolean) {
    // INVISIBLE rather than GONE, so the empty points slot still takes up layout space.
    if (userTask.scores == 0 && userTask.pointsAwarded == 0) {
      binding.taskPointsContainer.visibility = View.INVISIBLE
    } else {
      binding.taskPointsContainer.visibility = View.VISIBLE

      binding.multipleStars.visibility = if (isActive) View.GONE else View.VISIBLE
      binding.singleStar.visibility = if (isActive) View.VISIBLE else View.GONE

      // An active score shows one star and goes through bindPoints. An inactive one shows multiple
      // stars and the awarded points.
      if (isActive) bindPoints(animate, onLocked) else binding.taskPoints.text =
        userTask.pointsAwarded.toString()
    }
  }

  private fun bindPoints(animate: Boolean, onLocked: Boolean) {
    // Picks the active points icon only when the score is animated.
    val iconRes = if (animate) R.drawable.kpi_points_active else R.drawable.kpi_points

    binding.pointsIcon.setImageDrawable(
      ContextCompat.getDrawable(itemView.context, iconRes)
        ?.mutate()
        ?.apply {
          colorFilter = srcAtopColorFilter(taskColors.iconTint())
        }
    )

    // Example: with scores 50 and pointsAwarded 30, a completed task with onLocked true shows
    // "30". Every other case shows "50".
    binding.taskPoints.text = if (onLocked && userTask.isCompleted) {
      userTask.pointsAwarded.toString()
    } else {
      userTask.scores.toString()
    }
  }

  private fun applyActionButton(defaultColor: Int) {
    // Finished tasks, and available ones that cannot be started yet, only offer "view"
    if (userTask.finished || (userTask.isAvailable && !userTask.canBeStarted)) {
      binding.actionText.setTextColor(defaultColor)
      binding.actionText.text = viewLabel
      binding.timeIcon.visibility = View.GONE
    } else {
      // The priority is: locked label first, then the task's "start" title, then the continue
      // label.
      when {
        locked -> {
          binding.actionText.text = lockedLabel
          binding.actionText.setTextColor(defaultColor)
        }

        userTask.canBeStarted -> {
          // Cleared first, so a task with no "start" action title shows an empty label. If several
          // match, the last one wins. The text color is not set here, so it keeps whatever was
          // applied earlier.
          binding.actionText.text = ""
          for (title in userTask.actionTitles) {
            if (title.key == "start") {
              binding.actionText.text = title.value
            }
          }
        }

        else -> {
          binding.actionText.setTextColor(defaultColor)
          binding.actionText.text = continueLabel
        }
      }
    }
  }

  private fun bindCompletedStatus() {
    val timestamp = userTask.updatedAt
    // The task definition's titles take priority over the user task's own. If no completed title
    // exists, the action text and time row are left untouched.
    val status = (userTask.task?.statusTitles ?: userTask.statusTitles)
      .firstOrNull { it.key == Status.COMPLETED.key }

    status?.let { statusTitle ->
      binding.actionText.text = statusTitle.value
      binding.timeRoot.visibility = View.VISIBLE
      // updatedAt is parsed as epoch seconds and formatted relative to now in the translations'
      // locale. A null timestamp clears the text.
      binding.timeText.text = timestamp?.let {
        DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(it), locale)
      }?.toString()
      binding.timeText.setTextColor(primaryTextColor)
    }
  }

  private fun bindFailedStatus() {
    val timestamp = userTask.updatedAt

    // Expired failures always use the expired label, whatever status titles exist.
    if (userTask.failReason == FailReason.EXPIRED) {
      binding.actionText.text = expiredLabel
      binding.timeRoot.visibility = View.VISIBLE
      binding.timeText.text = timestamp?.let {
        DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(it), locale)
      }?.toString()
      return
    }

    // Unlike the completed case, there is no fallback to the user task's own titles here.
    val status = userTask.task?.statusTitles?.firstOrNull { it.key == Status.FAILED.key }

    status?.let { statusTitle ->
      binding.actionText.text = statusTitle.value
      binding.timeRoot.visibility = View.VISIBLE
      binding.timeText.text = timestamp?.let {
        DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(it), locale)
      }?.toString()
    }
  }

  /**
   * Completed and failed tasks show their status text and update time. Every other status shows
   * the due-date countdown.
   */
  private fun bindFinalStatus() {
    when (userTask.status) {
      Status.COMPLETED -> bindCompletedStatus()
      Status.FAILED -> bindFailedStatus()
      else -> bindDueDate()
    }
  }

  private fun bindDueDate() {
    // A blank due date, or a finished task, hides the time row instead of starting a countdown.
    if (userTask.dueDate.isBlank() || userTask.finished) {

      binding.timeRoot.visibility = View.GONE
      binding.timeIcon.visibility = View.GONE
    } else {
      // The timer reports either a day count or a preformatted time string, each with an icon
      // color. Both paths make the time row visible.
      countdown.startCountdown(
        userTask.dueDate,
        { days, iconColor -> showDueTime(days, iconColor) },
        { time, iconColor -> showTimeLeft(time, iconColor) }
      )

      // The separator dot is hidden for recurring tasks.
      binding.dotImage.visibility = if (userTask.isRecurring) View.GONE else View.VISIBLE
    }
  }

  private fun bindTitle() {
    // A featured-list card for a task from outside the featured block gets no program title, and
    // the freed space goes to a third title line.
    if (fromFeatured && !userTask.isFromFeaturedBlock) {
      binding.taskProgramTitle.visibility = View.GONE
      binding.taskTitle.maxLines = 3
    } else {
      binding.taskProgramTitle.visibility = View.VISIBLE
      binding.taskProgramTitle.text = userTask.taskProgram?.title
      binding.taskTitle.maxLines = 2
    }

    binding.taskTitle.text = userTask.title
  }

  private fun bindRecurring(isRecurring: Boolean) {
    val icon = binding.recurringArrowsImage
    // Assumes the view already has a drawable. It is mutated before tinting so the shared resource
    // stays untinted.
    icon.drawable.mutate().colorFilter = srcAtopColorFilter(secondaryTextColor)
    icon.visibility = if (isRecurring) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  private fun showTimeIcon(tint: Int) {
    binding.timeRoot.visibility = View.VISIBLE
    binding.timeText.visibility = View.VISIBLE

    binding.timeText.setTextColor(tint)

    binding.timeIcon.visibility = View.VISIBLE
    // The timer icon is loaded fresh and tinted with the countdown's color on every update.
    val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.outline_timer_black_24)
      ?.mutate()
      ?.apply {
        colorFilter = srcAtopColorFilter(tint)
      }
    binding.timeIcon.setImageDrawable(drawable)
  }

  private fun showDueTime(
    daysLeft: Int,
    iconColor: Int,
  ) {
    showTimeIcon(iconColor)
    showDaysLeft(daysLeft)
  }

  private fun showTimeLeft(timeLeft: String, iconColor: Int) {
    showTimeIcon(iconColor)
    showTimeLeftText(timeLeft)
  }

  private fun showDaysLeft(days: Int) {
    binding.timeText.setTranslated(R.string.label_days_left_with_count, days)
  }

  private fun showTimeLeftText(timeLeft: String) {
    // The translated label is set first, then prefixed with the time. For example, "05:12" plus
    // the label gives "05:12 <label>".
    binding.timeText.setTranslated(R.string.label_time_left, -1)

    val base = binding.timeText.text
    binding.timeText.text = "$timeLeft $base"
  }

  private fun showArchived() {
    binding.featuredRoot.visibility = View.GONE
    binding.lockedRoot.visibility = View.GONE
    binding.archivedRoot.visibility = View.VISIBLE
    bindScore(true, animate = false, onLocked = userTask.finished)
    tintIcons(taskColors.whiteTint())
    binding.taskCardCover.setSaturation(0f)
    bindFinalStatus()
  }

  /**
   * Greys out the status, points and due icons and the points text. It is used by the locked,
   * failed and archived views.
   */
  private fun tintIcons(color: Int) {
    binding.statusIcon.drawable?.mutate()?.colorFilter = srcAtopColorFilter(color)
    binding.pointsIcon.drawable?.mutate()?.colorFilter = srcAtopColorFilter(color)
    binding.dueIcon.drawable?.mutate()?.colorFilter = srcAtopColorFilter(color)

    binding.taskPoints.setTextColor(color)
  }

  private fun bindTags(list: List<String>) {
    // The tag row appears only when the task has tag ids and the manager has tags to match them
    // against.
    if (list.isNotEmpty() && tags2.isNotEmpty()) {
      binding.tagsRoot.visibility = View.VISIBLE

      binding.tag1.visibility = View.GONE
      binding.tag2.visibility = View.GONE
      binding.tag3.visibility = View.GONE
      binding.moreTag.visibility = View.GONE

      // Deferred with post, so layoutTags reads the root width after the pending layout rather
      // than during binding.
      binding.tagsRoot.post {
        layoutTags(list)
      }
    } else {
      binding.tagsRoot.visibility = View.GONE
    }
  }

  private fun layoutTags(list: List<String>) {
    val containerWidth = binding.root.width
    val background = DrawableUtils.dpToPx(32)
    var counter = 0

    for (tagId in list) {
      // Ids with no matching tag are skipped and do not count toward the three visible slots.
      val tag = tags2.firstOrNull { it.hydraId == tagId }
      tag?.let {
        counter++
        if (counter > 3) {
          binding.moreTag.visibility = View.VISIBLE
        } else {
          // Relies on the first three children of tagsRoot being the tag1 to tag3 TextViews.
          val selectedButton = binding.tagsRoot.getChildAt(counter - 1)
          (selectedButton as? TextView)?.let { textView ->
            textView.visibility = View.VISIBLE
            val tint = backgroundColor
            DrawableUtils.tintDrawable(textView.background, tint, 0)
            textView.text = tag.title
          }
        }
      }
    }

    // Splits the width left after a 32 dp reserve across the visible tags. For example, with a 360
    // px root, 96 px reserved and two tags, each gets a max width of 132 px. The divisor is capped
    // at 3 even when there are more matches.
    binding.tagsRoot.children.forEach {
      if (counter > 0) {
        binding.tagsRoot.visibility = View.VISIBLE
        val viewsCount = if (counter < 4) counter else 3
        (it as? TextView)?.maxWidth = (containerWidth - background) / viewsCount
      }
    }

  }
}
