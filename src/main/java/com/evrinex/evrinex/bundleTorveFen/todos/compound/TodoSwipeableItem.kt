package com.evrinex.evrinex.bundleTorveFen.todos.compound

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.format.PrettyTimeFormatter
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import com.evrinex.evrinex.core.common.customs.listeners.SafeClickListener
import com.melaleuca.cn.R
import com.squareup.pollexor.Thumbor
import todo.time.TodoTimeFormatter

/**
 * A to-do card that can be dragged sideways to uncover its actions: remind, decline and complete.
 * Dragging is possible only while swiping is enabled; the list turns it off for the card whose
 * action was chosen and back on when another card is dragged.
 */
class TodoSwipeableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * The card is added after the button row, so it draws on top and covers the buttons until it
     * is moved.
     */
    private val card = TodoCompoundItem(context)
    private val remindButton = actionButton(R.string.label_edit_reminder)
    private val declineButton = actionButton(R.string.button_decline)
    private val completeButton = actionButton(R.string.button_complete)

    private var swipeEnabled = true
    /**
     * Finger x and card shift at the start of the gesture. Each move is measured from them, so
     * dragging an already open card continues from where it rests.
     */
    private var downX = 0f
    private var startShift = 0f
    private var dragListener: ((TodoSwipeableItem) -> Unit)? = null

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            addView(remindButton)
            addView(declineButton)
            addView(completeButton)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The label set here from a resource is replaced by the translated text in bind.
     */
    private fun actionButton(labelRes: Int) = TextView(context).apply {
        setText(labelRes)
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun bind(
        item: TodoUIModel,
        prettyTime: PrettyTimeFormatter,
        todoResources: TodoTimeFormatter,
        thumbor: Thumbor,
        translationsManager: TranslationsManager,
    ) {
        card.bind(item, prettyTime, todoResources, thumbor, translationsManager)
        remindButton.text = translationsManager.getTranslatedValue(R.string.label_edit_reminder)
        declineButton.text = translationsManager.getTranslatedValue(R.string.button_decline)
        completeButton.text = translationsManager.getTranslatedValue(R.string.button_complete)
        // Each to-do bound starts swipeable, whichever card the view showed before.
        swipeEnabled = true
        close()
    }

    fun bindTimes(item: TodoUIModel, prettyTime: PrettyTimeFormatter, todoResources: TodoTimeFormatter) {
        card.bindTimes(item, prettyTime, todoResources)
    }

    /**
     * Disabling also slides the card back over its actions.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
        // Enabling again leaves the card where it is, which is closed after any earlier disable.
        if (!enabled) close()
    }

    fun setOnTodoDeclineClicked(listener: SafeClickListener) = declineButton.setOnClickListener(listener)

    fun setOnTodoCompleteClicked(listener: SafeClickListener) = completeButton.setOnClickListener(listener)

    fun setOnTodoRemindClicked(listener: SafeClickListener) = remindButton.setOnClickListener(listener)

    /**
     * Called with this card when the user starts dragging it.
     */
    fun setOnViewDragStateChanged(listener: (TodoSwipeableItem) -> Unit) {
        dragListener = listener
    }

    /**
     * Clicks go to the card itself, so tapping the card opens the to-do while the uncovered
     * buttons keep their own listeners.
     */
    override fun setOnClickListener(l: View.OnClickListener?) = card.setOnClickListener(l)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When swiping is off, the default View handling applies and the card does not move.
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; startShift = card.translationX }
            MotionEvent.ACTION_MOVE -> {
                // For example, with buttons 300px wide in total and the touch starting at x=400 on
                // a closed card, a move to x=150 gives -250 and a move to x=50 is clamped to -300.
                // A move to the right stays at 0. Before layout, the widths are 0 and the card
                // cannot move.
                val shift = (startShift + event.x - downX).coerceIn(-actionsWidth().toFloat(), 0f)
                // Fires only on the move that takes a closed card away from 0, not on every later
                // move.
                if (shift != 0f && card.translationX == 0f) dragListener?.invoke(this)
                card.translationX = shift
            }
            // For example, with 300px of actions, release at -160 opens the card to -300 because
            // 160 is more than 150, while release at -140 closes it.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The card snaps open when dragged past half of the actions, else closes.
                card.animate().translationX(
                    if (-card.translationX > actionsWidth() / 2) -actionsWidth().toFloat() else 0f
                ).start()
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The start is recorded here as well, because when the card consumes ACTION_DOWN, this
        // view's onTouchEvent never receives it.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) { downX = event.x; startShift = card.translationX }
        // The gesture is taken over only by a horizontal move. At a density of 2.0, the slop is
        // 16px, so a smaller move leaves the tap to the card.
        return swipeEnabled && event.actionMasked == MotionEvent.ACTION_MOVE &&
            kotlin.math.abs(event.x - downX) > touchSlop()
    }

    private fun actionsWidth() = remindButton.width + declineButton.width + completeButton.width

    private fun touchSlop() = 8 * resources.displayMetrics.density

    private fun close() {
        card.translationX = 0f
    }
}
