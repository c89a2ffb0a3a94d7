/*
 * Binds a gallery widget: a title, an HTML or plain description, and an image pager with a dot
 * indicator and previous/next buttons. Page changes reported by GalleryAdapter pass through
 * indicatorProgressListener and onPageChanged to the optional pageListener. That listener also
 * receives this holder, so the caller can later restore the page with setCurrentPage. Scroll
 * progress from the pager goes straight to the indicator through notifyIndicatorProgress. The
 * indicator and the buttons are shown only when there are at least two images.
 */
package app.widget.holder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.dashboard.GalleryAdapter
import app.ui.binding.GalleryBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.GalleryFile
import com.evrinex.core.widget.model.Widget

class GalleryViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
    private val pageListener: ((Int, ArrayList<GalleryFile>, GalleryViewHolder) -> Unit)?
) : DescriptionViewHolder(itemView) {

    private val binding = GalleryBinding.bind(itemView)

    private val indicatorProgressListener: (Int, ArrayList<GalleryFile>) -> Unit = { position, images ->
        onPageChanged(position, images)
    }

    /**
     * These two delegates are handed to the indicator to build its dots. Both dot kinds are 12 by
     * 24 dp, and unselected dots are drawn at 40% opacity.
     */
    private fun createSelectedDot(parent: FrameLayout): ImageView =
        ImageView(itemView.context).apply {
            setImageResource(R.drawable.selected_pager_dot)
            layoutParams = FrameLayout.LayoutParams(
                DrawableUtils.dpToPx(12),
                DrawableUtils.dpToPx(24)
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

    private fun createDefaultDot(parent: LinearLayout): ImageView =
        ImageView(itemView.context).apply {
            setImageResource(R.drawable.default_pager_dot)
            layoutParams = FrameLayout.LayoutParams(
                DrawableUtils.dpToPx(12),
                DrawableUtils.dpToPx(24)
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = .4f
        }

    private fun notifyIndicatorProgress(position: Int, progress: Float) {
        binding.indicator.updateProgress(position, progress)
    }

    private fun onPreviousClicked(view: View) {
        binding.viewPager.apply {
            currentItem -= 1
            setCurrentItem(currentItem, true)
        }
    }

    private fun onNextClicked(view: View) {
        binding.viewPager.apply {
            currentItem += 1
            setCurrentItem(currentItem, true)
        }
    }

    private fun onPageChanged(position: Int, images: ArrayList<GalleryFile>) {
        pageListener?.invoke(position, images, this)
    }

    fun bindGallery(item: Widget.GalleryWidget) {
        val data = item.data
        // A null or blank HTML description falls back to the plain description.
        val descriptionHtml = item.descriptionHtml?.ifBlank { null }
            ?: item.description
        binding.title.apply {
            // The title is hidden when the widget flags it as hidden or when it is null or empty.
            visibility = if (item.data.isTitleHidden == true || item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = item.title
        }
        loadDataToWebView(
            binding.descriptionWebView,
            binding.descriptionContainer,
            descriptionHtml,
            activity,
            fullscreenContainer
        )
        val images = data.gallery.items
        binding.galleryContainer.visibility =
            if (images.isNotEmpty()) View.VISIBLE else View.GONE
        // The pager, indicator and buttons are set up only when there is at least one image.
        if (images.isNotEmpty()) {
            // The adapter's callback passes on the page index and a fresh ArrayList copy of the
            // images. Its second argument is ignored.
            binding.viewPager.adapter =
                GalleryAdapter(
                    itemView.context,
                    true,
                    images,
                    { index, _ -> indicatorProgressListener(index, ArrayList(images)) }
                )

            binding.indicator.apply {
                visibility = if (images.size > 1) View.VISIBLE else View.GONE
                setHighlighterViewDelegate(::createSelectedDot)
                setUnselectedViewDelegate(::createDefaultDot)
                // The dot count is read from the pager after the adapter above has been assigned.
                indicatorCount = binding.viewPager.indicatorCount
            }

            binding.viewPager.setOnIndicatorProgress { pos, progress ->
                notifyIndicatorProgress(pos, progress)
            }

            binding.previousImageButton.apply {
                visibility = if (images.size > 1) View.VISIBLE else View.GONE
                setOnClickListener(::onPreviousClicked)
            }

            binding.nextImageButton.apply {
                visibility = if (images.size > 1) View.VISIBLE else View.GONE
                setOnClickListener(::onNextClicked)
            }
        }
    }

    /**
     * Example: index 2 in a three-image gallery puts the pager on item 3 without animation and
     * selects dot 2. When the pager's indicatorCount is 1 or less, the index is used unchanged.
     */
    fun setCurrentPage(currentItem: Int) {
        // A looping pager (two or more images) has a fake page before the first image.
        binding.viewPager.setCurrentItem(if (binding.viewPager.indicatorCount > 1) currentItem + 1 else currentItem, false)
        binding.indicator.setCurrentSelectedPosition(currentItem)
    }

}
