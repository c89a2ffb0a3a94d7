/*
 * Shows a flash card that holds a front and a back side inside one card view. bind sets which side
 * is visible without animation and fills each side's text and cover image. It waits until flRoot
 * has a height, because the text heights and the line limits depend on it. A tap on the root
 * starts flip, which rotates the card on the Y axis until it is edge-on. It then swaps the visible
 * side, notifies the listener and calls animateSettle to rotate the card back to face the viewer.
 * isFlipped is shared by setFlipped and both animators, and transient state is held from the start
 * of the flip until the settle ends.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.melaleuca.cn.R
import app.ui.binding.LessonFlashCardBinding
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.util.setOnSafeClick
import kotlin.math.floor

/**
 * Card with a front and a back side that turns over with a rotation animation when tapped.
 */
class FlashCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the card layout and attaches it to this FrameLayout.
     */
    private val binding = LessonFlashCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * True while the back side is visible; it is changed only through setFlipped.
     */
    private var isFlipped = false

    private var onFlipListener: ((Boolean) -> Unit)? = null

    private val paddingCollapsed by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_16)
    }
    private val paddingExpanded by lazy {
        resources.getDimensionPixelSize(R.dimen.dimen_24)
    }
    private val textHeightExpanded by lazy { resources.getDimensionPixelSize(R.dimen.flip_card_front_text_height) }

    init {
        val scale = resources.displayMetrics.density
        with(binding.cardView) {
            // A hardware layer and a camera distance scaled by density (10,000 × 3 = 30,000 at
            // density 3) keep the 3D rotation from being sharply distorted.
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            cameraDistance = 10_000 * scale
        }

        setOnSafeClick(binding.flRoot) { flip() }
    }

    fun bind(
        isFlipped: Boolean,
        frontDescription: String,
        backDescription: String,
        frontCover: String?,
        backCover: String?,
        infoText: String,
        thumbor: Thumbor
    ) {
        // Sets the side straight away, without animation, so a card rebound in the flipped state
        // shows its back at once.
        setFlipped(isFlipped)
        binding.info.text = infoText
        // A height of 0 means the root has not been laid out yet, so content binding is posted to
        // run later.
        if (binding.flRoot.height > 0) {
            bindContent(frontDescription, backDescription, frontCover, backCover, thumbor)
        } else {
            // Content sizes depend on the root height, so wait until it is measured.
            binding.flRoot.post {
                bindContent(frontDescription, backDescription, frontCover, backCover, thumbor)
            }
        }
    }

    /**
     * Registers a listener notified with the new flipped state when the card turns to its other side.
     */
    fun setOnFlipListener(callback: (Boolean) -> Unit) {
        onFlipListener = callback
    }

    private fun bindSide(
        description: String?,
        cover: String?,
        textView: AppCompatTextView,
        imageView: ImageView,
        imageLoader: Thumbor
    ) {
        // Blank or null strings count as absent, so that side hides the matching view entirely.
        val hasImage = !cover.isNullOrBlank()
        val hasText = !description.isNullOrBlank()
        imageView.visibility = if (hasImage) VISIBLE else GONE
        textView.visibility = if (hasText) VISIBLE else GONE

        if (hasText) {
            textView.text = description
            applyTextStyle(textView, isWithImage = hasImage)
        }

        if (hasImage) {
            // Posted so that the image view has a measured width and height to size the thumbnail
            // request.
            imageView.post { loadCover(imageView, cover, imageLoader) }
        }
    }

    private fun loadCover(imageView: ImageView, cover: String, imageLoader: Thumbor) {
        imageView.loadThumbnail(
            url = cover,
            thumbor = imageLoader,
            width = imageView.width,
            height = imageView.height,
        )
    }

    private fun setFlipped(isFlipped: Boolean) {
        // INVISIBLE rather than GONE keeps both sides laid out, so switching sides does not change
        // the card's size.
        binding.frontView.visibility = if (isFlipped) View.INVISIBLE else View.VISIBLE
        binding.backView.visibility = if (isFlipped) View.VISIBLE else View.INVISIBLE
        this.isFlipped = isFlipped
    }

    private fun bindContent(
        frontDescription: String,
        backDescription: String,
        frontCover: String?,
        backCover: String?,
        imageLoader: Thumbor
    ) {
        bindSide(frontDescription, frontCover, binding.tvFrontDescription, binding.ivFrontCover, imageLoader)
        bindSide(backDescription, backCover, binding.tvBackDescription, binding.ivBackCover, imageLoader)
    }

    /**
     * Applies the auto-size range, padding and height for a side with an image (14–30 sp, collapsed
     * padding) or with text only (24–42 sp, expanded padding, full card height), then limits the
     * lines to the available height.
     */
    private fun applyTextStyle(textView: TextView, isWithImage: Boolean) {
        // Uniform auto-size with a 2 sp step. Text beside an image gets the smaller 14–30 sp
        // range; text alone gets 24–42 sp.
        val padding = if (isWithImage) {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 14, 30, 2, TypedValue.COMPLEX_UNIT_SP)
            paddingCollapsed
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 24, 42, 2, TypedValue.COMPLEX_UNIT_SP)
            paddingExpanded
        }

        textView.setPadding(padding, padding, padding, padding)

        val layoutParams = textView.layoutParams
        // With an image the text gets the fixed flip_card_front_text_height; without one it fills
        // the whole root height.
        layoutParams.height = if (isWithImage) textHeightExpanded else binding.flRoot.height
        textView.layoutParams = layoutParams

        // Posted so that the line count is computed from the height after the new layout params
        // apply.
        textView.post {
            textView.fitLines()
        }
    }

    private fun TextView.fitLines() {
        val verticalPadding = paddingTop + paddingBottom
        fitMaxLines(height.toFloat() - verticalPadding, lineHeight.toFloat())
    }

    private fun TextView.fitMaxLines(height: Float, lineHeight: Float) {
        // For example, a height of 400 px with 24 px of padding top and bottom leaves 352. With a
        // 50 px line height, floor(7.04) gives 7 lines.
        val maxLinesForSpace = floor(height / lineHeight).toInt()
        maxLines = maxLinesForSpace
    }

    /**
     * Second half of the flip: rotates the card from its edge back to facing the viewer,
     * then clears the transient state.
     */
    private fun animateSettle() {
        // isFlipped was already toggled in flip. Turning to the back runs 0→90 and then 270→360;
        // turning to the front runs 360→270 and then 90→0. The jump between 90 and 270 happens
        // while the card is edge-on, so it is not visible.
        val from = if (isFlipped) 270f else 90f
        val to = if (isFlipped) 360F else 0f

        val half = ObjectAnimator.ofFloat(binding.cardView, "rotationY", from, to).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Cleared once the card faces the viewer again, ending the span begun in
                    // flip().
                    setHasTransientState(false)
                }

                override fun onAnimationCancel(animation: Animator) = Unit
            })
        }

        half.start()
    }

    private fun flip() {
        // Marks the view as having transient state for the length of the two-part animation. It is
        // cleared in animateSettle, or at once if the view is detached.
        setHasTransientState(true)

        // The first half accelerates from facing the viewer to edge-on: 0→90 toward the back, or
        // 360→270 toward the front.
        val from = if (!isFlipped) 0f else 360F
        val to = if (!isFlipped) 90f else 270f

        val half = ObjectAnimator.ofFloat(binding.cardView, "rotationY", from, to).apply {
            duration = 300
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // When detached, the side is not swapped and the listener is not called, so
                    // isFlipped keeps its old value.
                    if (isAttachedToWindow) {
                        setFlipped(!isFlipped)
                        // The listener receives the new value, for example true after turning to
                        // the back.
                        onFlipListener?.invoke(isFlipped)
                        animateSettle()
                    } else {
                        setHasTransientState(false)
                    }
                }

                override fun onAnimationCancel(animation: Animator) = Unit
            })
        }

        half.start()
    }
}
