/*
 * Shows a bar with a translated action title, an undo button and a countdown indicator, then hides
 * it after 5000 ms. restartBar shows the bar, or fades a visible one out and shows it again once
 * the fade ends. Showing the bar posts hideRunnable and starts the progress animator for the same
 * 5000 ms. Dismissing or detaching removes the pending hide. The companion holds the callback
 * bodies and takes the bar as a parameter.
 */
package com.evrinex.evrinex.core.common.view.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import app.ui.binding.UndoActionSnackBarBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UndoActionSnackBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding: UndoActionSnackBarBinding
    /**
     * Only stored here; the title text is set from it in the next showBar.
     */
    private var actionTitle: String? = null

    private val translationsManager: TranslationsManager by inject()
    private val colorScheme: ColorScheme by inject()

    /**
     * Tinted once when first built, so later scheme changes do not retint it.
     */
    private val checkMarkIcon: Drawable? by lazy { buildCheckMarkIcon() }

    /**
     * Dismisses the bar when it is still attached once its display time has passed
     */
    private val hideRunnable = Runnable { dismissIfAttached(this) }

    /**
     * Counts from TIME_TO_DISMISS_BAR down to 0 over 5000 ms, the same delay as hideRunnable, so
     * the indicator reaches 0 as the hide starts.
     */
    private val progressAnimator: ValueAnimator

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Inflated with attachToRoot true, so the card layout becomes a child of this FrameLayout.
        binding = UndoActionSnackBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.progressIndicator.max = TIME_TO_DISMISS_BAR
        progressAnimator = ValueAnimator.ofInt(TIME_TO_DISMISS_BAR, 0).apply {
            duration = 5000L
            addUpdateListener { updateProgress(this@UndoActionSnackBar, it) }
        }
        // The undo label is translated once here, while the title is translated on each
        // setActionTitle call.
        binding.undoButton.text = translationsManager.getTranslatedValue(R.string.button_undo)
    }

    fun setActionTitle(id: Int) {
        actionTitle = translationsManager.getTranslationValueByKey(id)
    }

    fun setUndoClickListener(callback: () -> Unit) {
        // The callback runs only after the fade-out ends, as dismiss's doOnEnd.
        binding.undoButton.setOnClickListener { onUndoClick(this, callback, it) }
    }

    fun dismiss(doOnEnd: () -> Unit = { noOpAction() }) {
        // When the bar is not visible this returns without calling doOnEnd, so a callback passed
        // in that case never runs.
        if (visibility != VISIBLE) return
        removeCallbacks(hideRunnable)
        // Blocks further undo taps during the 200 ms fade-out.
        binding.undoButton.isEnabled = false
        progressAnimator.cancel()
        animate()
            .alpha(0f)
            .setDuration(200L)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Reset before hiding, so the undo button and progress are ready for the
                        // next show.
                        resetBar()
                        visibility = GONE
                        doOnEnd.invoke()
                    }
                }
            )
    }

    override fun onDetachedFromWindow() {
        visibility = GONE
        resetBar()
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    fun restartBar() {
        if (visibility == VISIBLE) {
            // showBar runs from the fade-out's end callback, which restarts the 5000 ms countdown.
            dismiss { showFromBar(this) }
        } else {
            showBar()
        }
    }

    private fun applyColorScheme() {
        binding.apply {
            root.setCardBackgroundColor(ColorStateList.valueOf(colorScheme.backgroundColor()))
            undoButton.setTextColor(colorScheme.actionColor())
            titleText.setTextColor(colorScheme.contentColor())
            checkMark.setImageDrawable(checkMarkIcon)
            progressIndicator.setIndicatorColor(colorScheme.contentColor())
            progressIndicator.setTrackColor(colorScheme.trackColor())
            titleText.text = actionTitle
        }
    }

    private fun resetBar() {
        // Alpha 0 is the starting value for the fade-in in showBar.
        alpha = 0f
        binding.undoButton.isEnabled = true
        binding.progressIndicator.progress = TIME_TO_DISMISS_BAR
    }

    private fun showBar() {
        applyColorScheme()
        resetBar()
        visibility = VISIBLE
        // Posted on this view, so removeCallbacks in dismiss and onDetachedFromWindow can cancel
        // it.
        postDelayed(hideRunnable, 5000L)
        progressAnimator.start()
        animate()
            .alpha(1f)
            .setDuration(200L)
            .setListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        alpha = 1f
                    }
                }
            )
    }

    private fun buildCheckMarkIcon(): Drawable? =
        ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp)?.mutate()?.apply {
            setTint(colorScheme.contentColor())
        }

    companion object {
        /**
         * Max progress value; the indicator counts down from it to zero while the bar is shown
         */
        private const val TIME_TO_DISMISS_BAR = 250

        private fun onUndoClick(view: UndoActionSnackBar, action: () -> Unit, clicked: View) {
            view.dismiss(action)
        }

        private fun updateProgress(view: UndoActionSnackBar, value: ValueAnimator) {
            // The animator was built with ofInt, so its animated value is an Int.
            val progress = value.animatedValue as Int
            view.binding.progressIndicator.progress = progress
        }

        private fun noOpAction() {
            // No op by default
        }

        private fun dismissIfAttached(view: UndoActionSnackBar) {
            // Skips the dismissal for a bar that is no longer in a window.
            if (view.isAttachedToWindow) view.dismiss()
        }

        private fun showFromBar(view: UndoActionSnackBar) {
            view.showBar()
        }
    }
}
