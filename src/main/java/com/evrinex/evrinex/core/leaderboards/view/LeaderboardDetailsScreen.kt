/*
 * Shows one leaderboard's ranking list, with filters and paging, inside an activity. The
 * leaderboard arrives either as a parcelable extra or only as an id. With the parcel, the adapter
 * and header are built at once and ranks are requested; with only the id, the view model loads the
 * leaderboard first and onLeaderboardLoaded does the same setup. Rank pages arrive through
 * rankingsState and are appended below a single header row. A filter change cuts the list back to
 * its first row and reloads from page 1, while onNextPage requests the following page with the
 * same filters. The leaderboard, its id and type, and the current filters are shared state that
 * each loadRanks call reads.
 */
package com.evrinex.evrinex.core.leaderboards.view

import leaderboard.adapters.FiltersListener
import leaderboard.adapters.LeaderboardAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.model.RankExtra
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import app.ui.binding.LeaderboardDetailsBinding
import app.leaderboard.ranks.RankItem
import app.leaderboard.ranks.buildRankItems
import app.util.observeActivity
import app.util.observeSingleActivity
import org.koin.android.ext.android.inject
import paging.OnNextPageListener
import app.leaderboards.ui.LeaderboardDetailViewModel

class LeaderboardDetailsScreen : GamifiedActivity(),
    FiltersListener, OnNextPageListener {

    private lateinit var binding: LeaderboardDetailsBinding
    private val viewModel: LeaderboardDetailViewModel by inject()
    /**
     * Null until a leaderboard is known; every use is a safe call, so adapter updates are skipped
     * while it is missing.
     */
    private var adapter: LeaderboardAdapter? = null
    private lateinit var leaderboardType: Leaderboard.LeaderboardType
    private lateinit var leaderboardId: String
    private var leaderboard: Leaderboard? = null
    /**
     * Null means no filter: onFiltersChanged never stores an empty list, and each load passes
     * filters.orEmpty().
     */
    private var filters: ArrayList<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LeaderboardDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        // There are two entry paths: a full Leaderboard parcel under leaderboard_extra, or only
        // its id under leaderboard_id_extra.
        if (extras != null && extras.containsKey("leaderboard_extra")) {
            val bundle = intent.extras ?: return
            // The typed getParcelable overload exists only from API 33 on
            val leaderboard = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("leaderboard_extra", Leaderboard::class.java)
            } else {
                bundle.getParcelable<Parcelable>("leaderboard_extra") as? Leaderboard
            }) ?: return
            this.leaderboard = leaderboard
            leaderboardId = leaderboard.id
            leaderboardType = leaderboard.leaderboardType
            setupAdapter(leaderboard)
            setupHeader(leaderboard)

            // Filters are still null here, so the first request goes out with an empty filter list
            // and the view model's current page.
            viewModel.loadRanks(this.leaderboard?.id ?: leaderboardId, filters.orEmpty(), viewModel.page)
        } else {
            // Without either extra, onCreate returns before any observer is registered.
            leaderboardId = intent.extras?.getString("leaderboard_id_extra") ?: return
            viewModel.loadLeaderboard(leaderboardId)
        }

        observeActivity(viewModel.rankingsState, this, ::showRanks)
        observeActivity(viewModel.leaderboardState, this, ::onLeaderboardLoaded)
        observeActivity(viewModel.errorState, this, ::showError)
        observeSingleActivity(viewModel.endOfRankingsEvent, this, ::removeLoadingItem)
    }

    override fun shouldLogScreenView(): Boolean {
        return true
    }

    private fun setupHeader(leaderboard: Leaderboard) {
        binding.toolbar.setupToolbar(this, false, schemeAccentColor)
        binding.title.text = leaderboard.title
        binding.loader.startShimmer()
        binding.leaderboardsList.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                LinearLayoutManager(this@LeaderboardDetailsScreen, RecyclerView.VERTICAL, false)
            // Uses the adapter built by setupAdapter, so setupAdapter must run first, as both
            // callers ensure.
            adapter = this@LeaderboardDetailsScreen.adapter
        }
    }

    private fun setupAdapter(leaderboard: Leaderboard) {
        // Creates a new adapter on each setup, replacing any earlier one together with its rows.
        // Profile clicks are parsed through toString and then toLong.
        adapter = LeaderboardAdapter(
            RankExtra(
                leaderboardId = leaderboard.id,
                leaderboardType = leaderboard.leaderboardType,
                currentUserRank = leaderboard.currentUserRank
            ),
            colorScheme = appColorScheme,
            onProfileClick = { openUserProfile(it.toString().toLong()) },
            highlightSelf = true,
            leaderboard = this.leaderboard,
            fragmentManager = supportFragmentManager,
            filterListener = this,
            onNextPageListener = this
        )
    }

    private fun openUserProfile(id: Long) {
        val intent = Intent(this, ProfileScreen::class.java)
        intent.putExtra("user_id_extra", id)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun logScreenView(screenName: String?) {
        // The passed name is ignored. The view is logged as title and id, for example "Weekly
        // (42)", and nothing is logged while no leaderboard is set.
        leaderboard?.let { leaderboard ->
            super.logScreenView("${leaderboard.title} (${leaderboard.id})")
        }
    }

    private fun showRanks(rankList: List<Rank>?) {
        binding.loader.visibility = View.GONE
        binding.loader.stopShimmer()

        // Copies the adapter list, or an empty one if there is no adapter, so the Loading row can
        // be dropped and the header added once at index 0. contains compares with equals, so a
        // Header for an equal leaderboard counts as already present.
        val list = ArrayList(adapter?.currentList ?: emptyList())
        list.remove(RankItem.Loading)
        if (list.contains(RankItem.Header(leaderboard)).not()) {
            list.add(0, RankItem.Header(leaderboard))
        }
        // New ranks are appended after the existing rows, and buildRankItems is told whether this
        // page has any ranks.
        list.addAll(
            rankList!!.buildRankItems(
                leaderboardType,
                rankList.isNotEmpty()
            )
        )

        // An empty page shows the empty state even when earlier pages are listed. It is hidden
        // again only in onFiltersChanged, not when later ranks arrive.
        if (rankList.isEmpty()) {
            binding.emptyStateContainer.visibility = View.VISIBLE
            binding.emptyStateTitle.setTranslated(com.melaleuca.cn.R.string.feed_list_no_feed_title, -1)
            binding.emptyStateDescription.setTranslated(com.melaleuca.cn.R.string.feed_list_no_feed_message, -1)
        }
        binding.leaderboardsList.visibility = View.VISIBLE

        adapter?.submitList(list)
    }

    private fun removeLoadingItem(input: Unit) {
        // Removes only the Loading row, keeping the header and all ranks.
        val list = ArrayList(adapter?.currentList ?: emptyList())
        list.remove(RankItem.Loading)
        adapter?.submitList(list)
    }

    private fun onLeaderboardLoaded(leaderboard: Leaderboard) {
        this.leaderboard = leaderboard
        leaderboardType = leaderboard.leaderboardType
        setupAdapter(leaderboard)
        setupHeader(leaderboard)
        logScreenView()
        // Ranks are requested only after the type, adapter and header are in place, so showRanks
        // has what it reads.
        viewModel.loadRanks(this.leaderboard?.id ?: leaderboardId, filters.orEmpty(), viewModel.page)
    }

    @JvmName("showErrorText")
    private fun showError(text: String) {
        binding.loader.visibility = View.GONE
        binding.loader.stopShimmer()
        Toast
            .makeText(this, text, Toast.LENGTH_SHORT)
            .show()
    }

    override fun onFiltersChanged(filters: List<Any>) {
        // Filters are kept as strings, and an empty selection becomes null, so the adapter
        // receives null instead of an empty list.
        this.filters = ArrayList(filters.map { it.toString() })
        if (this.filters.isNullOrEmpty()) this.filters = null
        adapter?.setFilters(this.filters)

        // Keeps only the first row, the header that showRanks puts at index 0, so results for the
        // new filters start from a short list. With no adapter, nothing is submitted.
        adapter?.currentList?.get(0).run {
            adapter?.submitList(mutableListOf(this))
        }

        binding.emptyStateContainer.visibility = View.GONE
        binding.leaderboardsList.visibility = View.GONE
        binding.loader.visibility = View.VISIBLE
        binding.loader.startShimmer()

        // Paging restarts at 1 for the new filter set.
        viewModel.page = 1
        viewModel.loadRanks(this.leaderboard?.id ?: leaderboardId, this.filters.orEmpty(), viewModel.page)
    }

    override fun onNextPage() {
        // Increments the view model's page before the call, for example from 1 to 2, and keeps the
        // current filters.
        viewModel.loadRanks(
            this.leaderboard?.id ?: leaderboardId,
            filters.orEmpty(),
            ++viewModel.page
        )
    }
}
