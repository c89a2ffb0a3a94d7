/*
 * Shows a level's prizes in a full-screen horizontal carousel that settles on one item at a time,
 * under a toolbar titled with the level description and an optional level comment. The level and
 * the selected prize come lazily from the fragment arguments. Prizes without an image URL are
 * dropped, and the carousel opens on the selected prize's index in that filtered list.
 * Previous/next arrows step one position from the first visible item. The arrows' visibility is
 * set once from the starting position, then recomputed by a scroll listener whenever scrolling
 * settles.
 */
package com.evrinex.evrinex.core.widget.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.dashboard.PrizeAdapter
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.ui.binding.PrizesCarouselBinding
import app.ui.binding.PrizesFullscreenBinding
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import com.evrinex.core.level.RewardsDataLevel
import com.evrinex.core.widget.model.Prize
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen

class FragmentPrizesFullscreen : BaseScreen(R.layout.layout_fragment_prizes_fullscreen) {

    private lateinit var binding: PrizesFullscreenBinding

    /**
     * Read on first access, which happens during setup in onCreateView; null when there are no
     * arguments or ARG_LEVEL holds no RewardsDataLevel.
     */
    private val level: RewardsDataLevel? by lazy { levelFromArguments() }
    /**
     * Example: a level with 3 prizes, one with a blank image URL, gives 2 entries; a null level or
     * null prize list gives an empty list. Every index in this class refers to this filtered list.
     */
    private val prizes: List<Prize> by lazy { filterPrizesWithImage() }
    private val selectedPrize: Prize? by lazy { selectedPrizeFromArguments() }
    private val adapter: PrizeAdapter by lazy { createAdapter() }

    /**
     * The first item at least partly on screen, used as the current page by both arrow buttons;
     * needs the binding to exist and the list to use a LinearLayoutManager.
     */
    private val currentPosition: Int
        get() = ((binding.carousel.prizesList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

    private fun levelFromArguments(): RewardsDataLevel? = arguments?.run {
        // API 33+ uses the typed getParcelable overload; older versions use the deprecated untyped
        // call with a safe cast, so a value of another type yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getParcelable(ARG_LEVEL, RewardsDataLevel::class.java)
        else @Suppress("DEPRECATION")
        getParcelable<Parcelable>(ARG_LEVEL) as? RewardsDataLevel
    }

    private fun selectedPrizeFromArguments(): Prize? = arguments?.run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getParcelable(ARG_SELECTED_PRIZE, Prize::class.java)
        else @Suppress("DEPRECATION")
        getParcelable<Parcelable>(ARG_SELECTED_PRIZE) as? Prize
    }

    private fun filterPrizesWithImage(): List<Prize> = level?.prizes?.filter { !it.prizeImageUrl.isNullOrBlank() }.orEmpty()

    private fun createAdapter() = PrizeAdapter()


    private fun scrollToPrevious(view: View) {
        // At position 0 the click does nothing; from position 2 it animates to 1.
        if (currentPosition - 1 < 0) return
        binding.carousel.prizesList.smoothScrollToPosition(currentPosition - 1)
    }

    private fun scrollToNext(view: View) {
        // With 3 prizes, lastIndex is 2, so a click at position 2 does nothing.
        if (currentPosition + 1 > prizes.lastIndex) return
        binding.carousel.prizesList.smoothScrollToPosition(currentPosition + 1)
    }

    private fun setupToolbar() = with(binding) {
        // requireViewById throws if the toolbar container lacks any of these ids.
        val toolbar = toolbarContainer.requireViewById<Toolbar>(R.id.toolbar)
        val navigationTitle = toolbarContainer.requireViewById<TranslatableCompatTextView>(R.id.navigation_title)
        val searchIcon = toolbarContainer.requireViewById<ImageView>(R.id.search_icon)

        (requireActivity() as? AppCompatActivity)?.let { toolbar.setupToolbar(it) }

        navigationTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))
        navigationTitle.text = level?.levelDescription

        searchIcon.setOnClickListener(::openSearch)
    }

    /**
     * Clicks are ignored while the fragment is not visible.
     */
    private fun openSearch(view: View) { if (isVisible) startActivity(Intent(activity, GlobalSearchScreen::class.java)) }

    private fun setupCarousel(): MaterialButton = with(binding.carousel) {
        prizesList.apply {
            visibility = View.VISIBLE
            // The qualified this is needed because inside apply, adapter would resolve to the
            // RecyclerView's own property.
            this.adapter = this@FragmentPrizesFullscreen.adapter
            this@FragmentPrizesFullscreen.adapter.submitList(prizes)
            // The listener gets the carousel binding so it can toggle both arrows after each
            // scroll settles.
            addOnScrollListener(PrizesScrollListener(this@with))

            // Makes flings and arrow scrolls come to rest on a single item.
            PagerSnapHelper().attachToRecyclerView(this)
        }

        // Example: the selected prize at index 2 gives 2; a null selection, or one filtered out
        // (indexOf returns -1), gives 0. The match depends on Prize equality.
        val position = selectedPrize?.let { prizes.indexOf(it) }?.takeIf { it >= 0 } ?: 0

        // Jumps without animation; the arrow visibility below is derived from this same position.
        prizesList.scrollToPosition(position)
        with(previousButton) {
            visibility = if (position == 0) View.GONE else View.VISIBLE
            setOnClickListener(::scrollToPrevious)
        }
        nextButton.apply {
            // Example: with a single prize, position 0 equals lastIndex 0, so both arrows start
            // hidden.
            visibility = if (position == prizes.lastIndex) View.GONE else View.VISIBLE
            setOnClickListener(::scrollToNext)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // On a later onCreateView the existing binding and its view tree are returned as is, so
        // setup runs once per fragment instance.
        if (!::binding.isInitialized) {
            binding = PrizesFullscreenBinding.inflate(inflater, container, false)
            setupToolbar()

            with(binding.levelCommentText) {
                text = level?.levelComment
                // Hidden when the level is null or its comment is blank.
                visibility = if (level?.levelComment.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            setupCarousel()
        }

        return binding.root
    }

    /**
     * Decides arrow visibility from whether the list can still scroll, not from an index.
     */
    class PrizesScrollListener(private val carousel: PrizesCarouselBinding) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // canScrollHorizontally(-1) is true while content remains to the left, so each
                    // arrow hides when its end is reached.
                    carousel.previousButton.visibility = if (carousel.prizesList.canScrollHorizontally(-1)) View.VISIBLE else View.GONE
                    carousel.nextButton.visibility = if (carousel.prizesList.canScrollHorizontally(1)) View.VISIBLE else View.GONE
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Callers must put the level and the selected prize in the arguments under these keys.
         */
        private const val ARG_LEVEL = "level_extra"
        private const val ARG_SELECTED_PRIZE = "selected_prize_extra"
    }
}
