package com.evrinex.evrinex.bundleTorveFen.todos.compound

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.TodoActionSnackbarBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.parseColorParameter

class TodoActionSnackBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {
    private val configurationManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()

    /**
     * Null when no configuration is loaded, so every color below uses its resource fallback.
     */
    private val parameters: Parameters? by lazy {
        configurationManager.getConfiguration()?.config?.parameters
    }
    /**
     * These are lazy, so each color is read once per view, and configuration changes after first
     * use are not picked up.
     */
    private val error500: Int by lazy {
        parseColorParameter(parameters?.colorError, context, R.color.error500)
    }
    private val error600: Int by lazy {
        parseColorParameter(parameters?.colorError600, context, R.color.error600)
    }
    private val error100: Int by lazy {
        parseColorParameter(parameters?.colorError100, context, R.color.error100)
    }
    private val error200: Int by lazy {
        parseColorParameter(parameters?.colorError200, context, R.color.error200)
    }
    private val error800: Int by lazy {
        parseColorParameter(parameters?.colorError800, context, R.color.error800)
    }
    private val success500: Int by lazy {
        parseColorParameter(parameters?.colorSuccess, context, R.color.success500)
    }
    private val success600: Int by lazy {
        parseColorParameter(parameters?.colorSuccess600, context, R.color.success600)
    }
    private val success100: Int by lazy {
        parseColorParameter(parameters?.colorSuccess100, context, R.color.success100)
    }
    private val success200: Int by lazy {
        parseColorParameter(parameters?.colorSuccess200, context, R.color.success200)
    }
    private val success800: Int by lazy {
        parseColorParameter(parameters?.colorSuccess800, context, R.color.success800)
    }
    private val completeLabel: String by lazy {
        translationsManager.getTranslatedValue(R.string.label_todo_completed_success)
    }
    private val declineLabel: String by lazy {
        translationsManager.getTranslatedValue(R.string.label_todo_declined_success)
    }
    private val deleteLabel: String by lazy {
        translationsManager.getTranslatedValue(R.string.label_todo_deleted_success)
    }
    /**
     * mutate() keeps the tint from spreading to other users of the same drawable; a missing
     * drawable gives null and an empty icon.
     */
    private val successIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_check_white_24dp)?.mutate()?.apply {
            setTint(success500)
        }
    }
    private val declineIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_clear_24dp)?.mutate()?.apply {
            setTint(error500)
        }
    }
    private val deleteIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_delete_24dp)?.mutate()?.apply {
            setTint(error500)
        }
    }

    private val binding: TodoActionSnackbarBinding

    private val progressAnimator: ValueAnimator
    /**
     * Skipped once detached, since detaching already makes the card gone.
     */
    private val hideRunnable = Runnable { if (isAttachedToWindow) hide() }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding = TodoActionSnackbarBinding.inflate(LayoutInflater.from(context), this, true)
        // Matches the animator's start value, so the bar drains from full to empty at 50 units per
        // second over 5000 ms.
        binding.progress.max = 250
        // Counts the progress down over the 5 second undo window
        progressAnimator = ValueAnimator.ofInt(250, 0).apply {
            duration = 5000L
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                binding.progress.progress = currentValue
            }
        }
        binding.undoButton.text = translationsManager.getTranslatedValue(R.string.button_undo)
    }

    private fun resetState() {
        // Starting transparent lets show fade in from zero, and undo is re-enabled because hide
        // disables it.
        alpha = 0F
        binding.undoButton.isEnabled = true
        binding.progress.progress = 250
    }

    /**
     * isDelete only matters when isError is true: an error with delete shows the delete icon and
     * label, an error alone shows the decline ones, and success always shows the completed label.
     */
    private fun bindState(isError: Boolean, isDelete: Boolean) {
        if (isError) {
            binding.root.setCardBackgroundColor(ColorStateList.valueOf(error100))
            binding.undoButton.setTextColor(error800)
            binding.message.setTextColor(error600)
            binding.progress.setIndicatorColor(error500)
            binding.progress.trackColor = error200
            if (isDelete) {
                binding.icon.setImageDrawable(deleteIcon)
                binding.message.text = deleteLabel
            } else {
                binding.icon.setImageDrawable(declineIcon)
                binding.message.text = declineLabel
            }
        } else {
            binding.root.setCardBackgroundColor(ColorStateList.valueOf(success100))
            binding.undoButton.setTextColor(success800)
            binding.message.setTextColor(success600)
            binding.icon.setImageDrawable(successIcon)
            binding.progress.setIndicatorColor(success500)
            binding.progress.trackColor = success200
            binding.message.text = completeLabel
        }
    }

    private fun show(isError: Boolean, isDelete: Boolean) {
        bindState(isError, isDelete)
        // Reset runs before the card becomes visible, so alpha is already 0 and the card never
        // appears at full opacity before fading in.
        resetState()
        this.visibility = VISIBLE
        // The hide timer and the 5000 ms progress run side by side, so the bar reaches zero just
        // as the card starts fading out.
        postDelayed(hideRunnable, 5000L)
        progressAnimator.start()
        animate()
            .alpha(1F)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    alpha = 1F
                }
            })
    }

    fun showOrReplace(isError: Boolean, isDelete: Boolean) {
        // A visible card fades out fully before the new state is bound, so colors and text never
        // change mid-fade.
        if (this.visibility == VISIBLE) {
            hide {
                show(isError, isDelete)
            }
        } else {
            show(isError, isDelete)
        }
    }

    override fun onDetachedFromWindow() {
        // Leaves the view gone and transparent with the hide timer cleared, so a later attach
        // starts from the reset state.
        visibility = GONE
        resetState()
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    fun hide(doOnEnd: () -> Unit = {}) {
        // Does nothing when the card is not visible, and in that case doOnEnd is never called.
        if (this.visibility == VISIBLE) {
            removeCallbacks(hideRunnable)
            // Disabling undo first stops a second tap from queueing another hide and callback
            // during the 200 ms fade.
            binding.undoButton.isEnabled = false
            progressAnimator.cancel()
            // This listener replaces the one set by show on the view's shared property animator.
            animate().alpha(0F)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetState()
                        visibility = GONE
                        doOnEnd()
                    }
                })
        }
    }

    fun setUndoClickListener(callback: () -> Unit) {
        // The callback runs once the snack bar has faded out
        binding.undoButton.setOnClickListener { hide(callback) }
    }

}
