package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.melaleuca.cn.R
import app.ui.binding.OppManToastableLayoutBinding
import org.koin.core.component.KoinComponent
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.math.abs

/**
 * A swipe-to-dismiss toast notification view with customizable title, subtitle, and icon.
 *
 * Features:
 * - Drag-to-dismiss gesture support
 * - Auto-hide after 4.5 seconds
 * - Customizable styling (background tint, text appearance, icon)
 */
internal class TorveFenToastableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /** Offset captured at touch-down to track drag distance. */
    private var dragOffset = 0f

    /** The x position captured on each layout, used as reference when returning to rest. */
    private var restingX = 0f

    private val binding = OppManToastableLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One shared instance, so removeCallbacks can cancel the pending auto-hide.
     */
    private val hideRunnable = Runnable { hideIfAttached() }

    init {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.TorveFenToastableLayout,
                0,
                0
            )

        // Indices follow the attribute order of R.styleable.TorveFenToastableLayout.
        val defaultKey = context.resources.getDimensionPixelSize(R.dimen.dimen_16)
        val topPaddingKey =
            typedArray.getDimensionPixelSize(R.styleable.TorveFenToastableLayout_tflPaddingTop, defaultKey)
        val bottomPaddingKey =
            typedArray.getDimensionPixelSize(R.styleable.TorveFenToastableLayout_tflPaddingBottom, defaultKey)

        setPadding(
            typedArray.getDimensionPixelSize(
                R.styleable.TorveFenToastableLayout_tflPaddingStart,
                defaultKey
            ),
            topPaddingKey,
            typedArray.getDimensionPixelSize(
                R.styleable.TorveFenToastableLayout_tflPaddingEnd,
                defaultKey
            ),
            bottomPaddingKey
        )

        // Index 7 is passed as applyStyle's first argument and index 0 as its second.
        val backgroundTintList = typedArray.getColor(
            R.styleable.TorveFenToastableLayout_tflTint,
            ContextCompat.getColor(context, R.color.n700)
        )

        val borderColor = typedArray.getColor(
            R.styleable.TorveFenToastableLayout_tflBorderColor,
            ContextCompat.getColor(context, R.color.n800)
        )

        val defaultRadius =
            typedArray.resources.getDimension(R.dimen.radius_8)

        val radiusKey =
            typedArray.getDimension(
                R.styleable.TorveFenToastableLayout_tflRadius,
                defaultRadius
            )


        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so the message is white unless the
        // attribute is set.
        val moveText =
            typedArray.getColor(R.styleable.TorveFenToastableLayout_tflMessageColor, -1)

        applyStyle(backgroundTintList, borderColor, radiusKey, moveText)

        // Recycled only after all attributes and the style have been read.
        typedArray.recycle()
    }

    override fun onDetachedFromWindow() {
        // Hidden and reset before detaching, so a later attach starts invisible at restingX. The
        // pending auto-hide is then cancelled so it cannot run on a detached view.
        visibility = GONE
        resetState()

        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Updated after every layout. resetState and the swipe direction in animateOut both
        // measure from this position.
        restingX = x
    }

    /** Hides the toast if it is currently visible and attached to the window. */
    private fun hideIfAttached() {
        if (isAttachedToWindow) {
            animateOut()
        }
    }

    /** Fades the toast out, optionally translating it off-screen. */
    private fun animateOut(fromGesture: Boolean = false, action: () -> Unit = {}) {
        // Does nothing when not visible, and then `action` is never invoked. showMessage only
        // calls this while visible.
        if (visibility != VISIBLE) return

        animate().apply {
            if (fromGesture) {
                // A zero or rightward offset exits to the right. For example, restingX 16 and x 40
                // give offset 24, so the target x is width; x 0 gives -16, so the target is
                // -width.
                val currentOffset = x - restingX
                x(
                    if (currentOffset >= .0f) width.toFloat()
                    else -width.toFloat()
                )
            }

            alpha(0f)
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    // Position and alpha are reset before `action` runs, so a chained
                    // displayMessage starts from rest.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetState()
                        visibility = GONE
                        action.invoke()
                    }
                })
        }
    }

    /** Restores the toast to its resting position, fully transparent. */
    private fun resetState() {
        dragOffset = .0f
        alpha = .0f
        x = restingX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Any touch cancels auto-hide; the toast then leaves only through the fade started on
        // release or cancel.
        performClick()
        removeCallbacks(hideRunnable)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps the grab point under the finger. With x 20 and rawX 100, the offset is
                // -80, so rawX 130 moves x to 50.
                dragOffset = x - event.rawX
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                x = event.rawX + dragOffset
                // Fades with distance: width 300 and x -150 give alpha 0.5, and reaching ±width
                // gives 0.
                alpha = (width - abs(x)) / width
                return true
            }

            // Release and cancel both dismiss, and then fall through to super.onTouchEvent.
            MotionEvent.ACTION_UP -> animateOut(fromGesture = true)
            MotionEvent.ACTION_CANCEL -> animateOut(fromGesture = true)
        }
        return super.onTouchEvent(event)
    }

    /** Applies the rounded background with its stroke and fill colors, and the message text color. */
    private fun applyStyle(
        color: Int,
        tint: Int,
        dimension: Float,
        moveColor: Int
    ) {
        val shape = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(dimension)
            .build()
        binding.root.apply {

            val drawable = MaterialShapeDrawable(shape)

            drawable.strokeWidth = this@TorveFenToastableLayout.resources.getDimension(R.dimen.dimen_1)
            drawable.strokeColor = ColorStateList.valueOf(tint)
            drawable.fillColor = ColorStateList.valueOf(color)

            background = drawable
        }
        binding.tvInfoMessage.setTextColor(moveColor)
    }

    /**
     * Programmatically sets the background tint color of the toast.
     *
     */
    fun setBackgroundTint(@ColorRes color: Int) {
        binding.root.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, color))
    }

    /** Sets the message text appearance and sets the message text color to white. */
    fun setupMessageStyle(@StyleRes style: Int) {
        // The appearance's text color is overridden by the white set below.
        TextViewCompat.setTextAppearance(binding.tvInfoMessage, style)

        binding.tvInfoMessage.setTextColor(Color.WHITE)
    }

    fun setIcon(@DrawableRes res: Int?) {
        // A null resource hides the icon and clears its drawable.
        binding.ivImage.isVisible = res != null

        if (res != null) {

            binding.ivImage.setImageResource(res)
        } else {
            binding.ivImage.setImageDrawable(null)
        }
    }

    fun setIconDrawable(drawable: Drawable?) {
        binding.ivImage.isVisible = drawable != null

        binding.ivImage.setImageDrawable(drawable)
    }

    /**
     * Shows the toast with the given title and optional subtitle. If the toast is currently
     * visible, it is first animated out and the new message is shown once the animation finishes.
     *
     * @param title The main message text.
     * @param subtitle Optional secondary text displayed below the title.
     */
    fun showMessage(title: String?, subtitle: String? = null) {
        // A visible toast is faded out first, and the new message appears from the animation's end
        // callback.
        if (visibility == VISIBLE) {
            removeCallbacks(hideRunnable)
            animateOut(fromGesture = false) { displayMessage(title, subtitle) }
        } else {
            displayMessage(title, subtitle)
        }
    }

    /**
     * Writes the title and subtitle into the view, resets its position/alpha for entry,
     * starts the auto-hide timer, and animates it in.
     *
     * Ignores null or blank titles.
     */
    private fun displayMessage(title: String?, subtitle: String?) {
        // A blank title shows nothing, even after showMessage has faded the previous toast out.
        if (title.isNullOrBlank()) return

        binding.tvInfoMessage.text = title
        binding.tvInfoSubMessage.text = subtitle

        // A null or blank subtitle hides its view entirely.
        val visibility = if (subtitle == null || subtitle.isBlank()) GONE else VISIBLE
        binding.tvInfoSubMessage.visibility = visibility

        resetState()
        setVisibility(VISIBLE)

        // Auto-hide after 4.5 s unless a touch or detach cancels it.
        postDelayed(hideRunnable, 4_500)

        animate().apply {
            alpha(1f)
                .setDuration(250)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Alpha is pinned at 1 once the fade-in finishes.
                        alpha = 1f
                    }
                })
        }
    }
}
