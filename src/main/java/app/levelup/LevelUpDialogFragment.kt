/*
 * Shows a full-screen dialog with a transparent window that announces a newly reached level. The
 * title and the optional icon are read lazily from arguments written by newInstance. When the icon
 * is present and not blank, it is loaded into the reward view and, enlarged and blurred, into a
 * cover view, while a rays image spins in an endless loop; otherwise all three views are hidden.
 * onDestroyView stops the loop, and a callback set with setDismissCallback runs once on dismiss.
 */
package app.levelup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.LevelAchievedPopupBinding
import app.ui.listeners.ImageLoadListener
import app.util.BlurHelper
import app.util.dpToPx
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback as loadImageWithListener
import org.koin.android.ext.android.inject

class LevelUpDialogFragment : DialogFragment() {
    private lateinit var binding: LevelAchievedPopupBinding
    private val levelTitle: String by lazy { readLevelTitle() }
    private val levelIcon: String? by lazy { readLevelIcon() }
    private val blurHelper: BlurHelper by inject()
    /**
     * Lazy, so the same Runnable instance is both re-posted by the animation and removed in
     * onDestroyView; removeCallbacks would not find a different instance.
     */
    private val raysRunnable: Runnable by lazy { createRaysRunnable() }
    private var dismissCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(levelTitle: String, levelIcon: String?): LevelUpDialogFragment = LevelUpDialogFragment().apply {
            arguments = bundleOf(
                "level_title_extra" to levelTitle,
                "level_icon_extra" to levelIcon
            )
        }
    }

    /**
     * Reading levelTitle without a level_title_extra argument throws, so instances need the
     * arguments that newInstance writes.
     */
    private fun readLevelTitle(): String =
        arguments?.getString("level_title_extra") ?: throw UnsupportedOperationException(
            "Should be passed level_title_extra argument"
        )

    private fun readLevelIcon(): String? = arguments?.getString("level_icon_extra")

    private fun createRaysRunnable(): Runnable {
        return Runnable {  startRaysAnimation() }
    }

    /**
     * Each call makes one linear 10-second counter-clockwise turn, and its end action starts the
     * next turn, so the rotation continues until it is cancelled.
     */
    private fun startRaysAnimation() {
        binding.ivRays.animate()
            .setDuration(10000)
            .rotationBy(-360f)
            .setInterpolator(LinearInterpolator())
            .withEndAction(raysRunnable)
            .start()
    }

    private fun bindContent() = binding.apply {
        tvLevelTitle.text = levelTitle
        tvLevelReached.setTranslated(R.string.label_new_level_reached, -1)
        ivCloseOverlay.setOnSafeClick { dismiss() }
        val raysDrawable = ContextCompat.getDrawable(root.context, R.drawable.rays_background)
        ivRays.setImageDrawable(raysDrawable)
        levelIcon?.let { icon ->
            if (icon.isNotBlank()) {
                loadImage(icon, ivReward, ivReward.layoutParams.width, ivReward.layoutParams.height)
                // The cover is requested 400.dpToPx() larger than the reward in both width and
                // height, and it is blurred only after that load succeeds.
                val addition = 400.dpToPx()
                loadImageWithListener(
                    icon,
                    ivCover,
                    ivReward.layoutParams.width + addition,
                    ivReward.layoutParams.height + addition,
                    object : ImageLoadListener {
                        override fun onSuccess() {
                            blurHelper.blur(ivCover, 20f, 80f, 80f)
                        }

                        override fun onError(exception: Exception?) {
                            super.onError(exception)
                        }
                    })
                // Posting starts the first turn from the view's message queue; every later turn is
                // started by the previous turn's end action.
                ivRays.post(raysRunnable)
            } else {
                ivReward.isVisible = false
                ivRays.isVisible = false
                ivCover.isVisible = false
            }
        } ?: run {
            ivReward.isVisible = false
            ivRays.isVisible = false
            ivCover.isVisible = false
        }
    }

    fun setDismissCallback(callback: () -> Unit): LevelUpDialogFragment = apply {
        dismissCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The title feature has to be requested before the dialog's content is set, and that
            // happens after onCreateDialog returns.
            window?.requestFeature(Window.FEATURE_NO_TITLE);
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LevelAchievedPopupBinding.inflate(inflater, container, false)
        bindContent()
        return binding.root
    }

    override fun onDestroyView() {
        // Together these stop the loop: they remove any pending post and cancel the running turn,
        // so its end action does not post again.
        binding.ivRays.animation?.cancel()
        binding.ivRays.removeCallbacks(raysRunnable)
        binding.ivRays.animate().cancel()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback is cleared after the call, so it runs at most once per setDismissCallback.
        // It lives only in this field, not in arguments.
        dismissCallback?.invoke()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // In onStart the dialog window exists, so it is resized to fill the screen and given a
        // transparent background here.
        dialog?.window?.run {
            setLayout(MATCH_PARENT, MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
