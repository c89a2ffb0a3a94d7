/*
 * Shows a full-screen, black-backed pager of images whose list and start index come from the
 * fragment arguments, with a dot indicator and a close button. When there are two or more images
 * the pager loops and has an extra page before the first image, so page numbers are shifted by one
 * on the way in (setupPager) and shifted back on the way out (dismiss). The indicator always works
 * in real image indexes. The caller learns which image was showing through the dismiss listener.
 */
package app.mediapicker

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.mediapicker.adapter.PagerAdapter
import app.ui.binding.ImagePreviewBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R

class ImagePreviewDialog : DialogFragment() {

    /**
     * Inflated once and kept when the view is recreated, so the pager, adapter and indicator are
     * set up only on the first onCreateView.
     */
    private lateinit var binding: ImagePreviewBinding

    /**
     * Bundle.getInt yields 0 for a missing key, and the elvis covers missing arguments, so the
     * start index is 0 in both cases.
     */
    private val startPosition: Int by lazy { resolveStartPosition() }

    /**
     * Null when there are no arguments or no list; setupPager then returns early and the pager
     * gets no adapter.
     */
    private val imageList: ArrayList<String>? by lazy { resolveImageList() }

    /**
     * Receives the real image index on dismiss, not the pager page.
     */
    private var dismissListener: ((Int) -> Unit)? = null

    fun setDismissListener(listener: (Int) -> Unit) {
        dismissListener = listener
    }

    private fun resolveStartPosition(): Int {
        return arguments?.getInt("image_position_extra") ?: 0
    }

    private fun resolveImageList(): ArrayList<String>? {
        return arguments?.getStringArrayList("image_list_extra")
    }

    override fun dismiss() {
        // The fake leading page is removed from the index: with 3 images, pager page 2 is reported
        // as image 1. With 0 or 1 image the page is passed through unchanged.
        dismissListener?.invoke(binding.viewPager.currentItem.let { if ((imageList?.size ?: 0) > 1) it - 1 else it })
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), theme)
        // A window feature has to be requested before the dialog's content view is set, which
        // happens later when the fragment attaches its view.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Prevents a second inflation and a second adapter when the dialog's view is created
        // again.
        if (this::binding.isInitialized.not()) {
            binding = ImagePreviewBinding.inflate(inflater, container, false)
            setupPager()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to the full screen each time the dialog starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    }

    private fun setupPager() {
        val imageList = imageList ?: return
        val pagerAdapter = PagerAdapter(
            requireContext(),
            true,
            imageList
        )
        binding.viewPager.adapter = pagerAdapter
        // A looping pager (two or more images) has a fake page before the first image.
        binding.viewPager.setCurrentItem(if (imageList.size > 1) startPosition + 1 else startPosition, false)
        // Hidden for zero or one image, when there is nothing to page through.
        binding.indicator.visibility = if (imageList.size <= 1) View.GONE else View.VISIBLE
        binding.indicator.setCurrentSelectedPosition(startPosition)

        // Both dot kinds share one 12 by 24 dp size, converted to pixels here.
        val selectedDotWidth = DrawableUtils.dpToPx(12)
        val selectedDotHeight = DrawableUtils.dpToPx(24)

        val selectedDotLayoutParams = FrameLayout.LayoutParams(
            selectedDotWidth,
            selectedDotHeight
        )

        binding.indicator.setHighlighterViewDelegate {
            createSelectedDot(selectedDotLayoutParams)
        }
        binding.indicator.setUnselectedViewDelegate {
            createDefaultDot(selectedDotLayoutParams)
        }
        // The dot count comes from the pager, so it matches the pages the adapter exposes.
        binding.indicator.updateIndicatorCounts(binding.viewPager.indicatorCount)

        // Scroll progress is forwarded so the highlighted dot slides with the swipe.
        binding.viewPager.setOnIndicatorProgress(::updatePageProgress)

        binding.btnClose.setOnClickListener(::onCloseClicked)
    }

    private fun createSelectedDot(params: FrameLayout.LayoutParams): ImageView {
        return ImageView(requireContext()).apply {
            setImageResource(R.drawable.selected_pager_dot)
            layoutParams = params
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun createDefaultDot(params: FrameLayout.LayoutParams): ImageView {
        return ImageView(requireContext()).apply {
            setImageResource(R.drawable.default_pager_dot)
            layoutParams = params
            scaleType = ImageView.ScaleType.CENTER_CROP
            // Unselected dots are dimmed to 40% opacity against the highlighted one.
            alpha = 0.4f
        }
    }

    private fun updatePageProgress(position: Int, positionOffset: Float) =
        binding.indicator.onPageScrolled(position, positionOffset)

    /**
     * Routed through dismiss so the listener is also told the current image.
     */
    private fun onCloseClicked(v: View) {
        dismiss()
    }
}
