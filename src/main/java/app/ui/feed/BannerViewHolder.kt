/*
 * Binds a banner widget to a carousel: a view pager that auto-scrolls through banner items above a
 * row of progress bars, where the highlighted bar fills over the current banner's display time.
 * bindWidget sets up the pager and indicators through setupBanners, then wires the previous, next
 * and play/pause buttons. The playing flag is shared by the play/pause button, the per-page
 * progress callback and the lifecycle hooks, so a user pause holds across page changes and an app
 * pause and resume.
 */
package app.ui.feed

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dashboard.BannerAdapter
import app.dashboard.state.ScreenEvent
import app.ui.binding.BannerLayoutBinding
import app.util.DrawableUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.BannerItem
import com.evrinex.core.widget.model.Widget

class BannerViewHolder(
    itemView: View, private val onEvent: (ScreenEvent) -> Unit
) : DescriptionViewHolder(itemView), DefaultLifecycleObserver {

    private val binding = BannerLayoutBinding.bind(itemView)
    /**
     * Lazy, so the color is resolved from the view's context only when an indicator is first
     * built.
     */
    private val trackColor by lazy { ContextCompat.getColor(itemView.context, R.color.black_opacity_20) }
    private val indicatorColor by lazy { ContextCompat.getColor(itemView.context, R.color.n900) }

    /**
     * Set by onPause so that onResume only restarts playback the lifecycle stopped, not playback
     * the user paused.
     */
    private var pausedByLifecycle: Boolean = false
    /**
     * User-facing play state, toggled by the play/pause button; it starts true, so carousels
     * auto-play on first bind.
     */
    private var playing: Boolean = true

    fun bindWidget(widget: Widget.BannerWidget) {
        // A null or empty item list leaves the views untouched and sends no event.
        widget.data.bannerItems?.let { bannerItems ->
            if (bannerItems.isNotEmpty()) {
                // Hands this holder out as an OnLifecycleReady event; onResume and onPause below
                // only run once it is registered as a lifecycle observer.
                onEvent(ScreenEvent.OnLifecycleReady(this))
                setupBanners(
                    bannerItems = bannerItems,
                    onBannerClicked = { url ->
                        onEvent(ScreenEvent.BannerClick(url, widget.title))
                    })
                // Navigation, indicator and play/pause controls only show for two or more items,
                // since a single banner has nothing to cycle through.
                binding.previousImageButton.visibility = if (bannerItems.size > 1) View.VISIBLE else View.GONE
                binding.nextImageButton.visibility = if (bannerItems.size > 1) View.VISIBLE else View.GONE
                binding.indicator.visibility = if (bannerItems.size > 1) View.VISIBLE else View.GONE
                binding.buttonPlayPause.visibility = if (bannerItems.size > 1) View.VISIBLE else View.GONE

                binding.previousImageButton.setOnClickListener {
                    binding.bannerViewPager.scrollToAdjacentPage(false)
                }
                binding.nextImageButton.setOnClickListener {
                    binding.bannerViewPager.scrollToAdjacentPage(true)
                }

                binding.buttonPlayPause.setOnClickListener {
                    if (playing) {
                        binding.indicator.pauseProgress()
                        binding.bannerViewPager.pauseAutoScroll()
                    } else {
                        binding.indicator.resumeProgress()
                        // Resumes with only the time left on the current bar, so the page does not
                        // wait a full interval again; e.g. max 7000 ms and progress 3000 give 4000
                        // ms.
                        val duration =
                            binding.indicator.highlighterView?.max?.minus(binding.indicator.currentIndicatorProgressValue)
                        binding.bannerViewPager.resumeAutoScroll(duration?.toLong())
                    }
                    playing = !playing
                    val drawable = if (playing) {
                        R.drawable.ic_pause
                    } else {
                        R.drawable.ic_play
                    }
                    binding.buttonPlayPause.setImageResource(drawable)
                }
            }
        }
    }

    /**
     * The first item's displayTimeInSeconds, or 5 when it is null, seeds the highlighter's max
     * until the first progress callback replaces it.
     */
    private fun setupBanners(bannerItems: List<BannerItem>, onBannerClicked: (String?) -> Unit) {
        val size = bannerItems.size
        val interval =
            bannerItems.first().displayTimeInSeconds ?: 5

        binding.bannerViewPager.setInfinite(size > 1)
        binding.bannerViewPager.setAutoScroll(size > 1)
        if (size == 1) binding.bannerViewPager.pauseAutoScroll()
        val adapter = BannerAdapter(itemView.context, true, bannerItems, onBannerClicked)
        // Each indicator bar is 1 dp tall and 40 dp wide, narrowed to 30 dp from 8 items up.
        val width = DrawableUtils.dpToPx(if (bannerItems.size < 8) 40 else 30)
        val height = DrawableUtils.dpToPx(1)
        val layoutParams = FrameLayout.LayoutParams(width, height)

        binding.bannerViewPager.setAdapter(adapter)

        val selectedDelegate: (FrameLayout) -> LinearProgressIndicator = {
            LinearProgressIndicator(itemView.context).apply {
                // the highlighter keeps its own track color
                trackColor = this.trackColor
                setIndicatorColor(this@BannerViewHolder.indicatorColor)
                this.max = interval
                this.layoutParams = layoutParams
            }
        }

        val unselectedDelegate: (LinearLayout) -> LinearProgressIndicator = {
            LinearProgressIndicator(itemView.context).apply {
                trackColor = this@BannerViewHolder.trackColor
                this.layoutParams = layoutParams
            }
        }

        binding.indicator.setSelectedDelegate(selectedDelegate)
        binding.indicator.setUnselectedDelegate(unselectedDelegate)
        binding.indicator.createIndicators(binding.bannerViewPager.indicatorCount)

        // On each progress tick, the current item's own time, e.g. 7 s, becomes a 7000 ms pager
        // interval and highlighter max. Auto-scroll is paused while the interval changes and is
        // only restarted if the user has not paused.
        binding.bannerViewPager.setOnIndicatorProgress { selectingPosition, progress ->
            val bannerItem = bannerItems[selectingPosition]
            with(bannerItem) {
                val bannerTimeInSeconds =
                    displayTimeInSeconds ?: 5
                binding.bannerViewPager.pauseAutoScroll()
                val timeInMillis = bannerTimeInSeconds * 1000
                binding.bannerViewPager.setInterval(timeInMillis)
                binding.indicator.highlighterView?.max = timeInMillis
                if (playing) binding.bannerViewPager.resumeAutoScroll()
            }
            binding.indicator.updateProgress(selectingPosition, progress)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // If the user had paused before the app paused, playing is false and the carousel stays
        // paused.
        if (pausedByLifecycle && playing) {
            binding.indicator.resumeProgress()
            val duration =
                binding.indicator.highlighterView?.max?.minus(binding.indicator.currentIndicatorProgressValue)
            binding.bannerViewPager.resumeAutoScroll(duration?.toLong())
            pausedByLifecycle = false
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Marks the pause as lifecycle-driven before stopping both the progress and the
        // auto-scroll.
        pausedByLifecycle = true
        binding.indicator.pauseProgress()
        binding.bannerViewPager.pauseAutoScroll()
    }
}
