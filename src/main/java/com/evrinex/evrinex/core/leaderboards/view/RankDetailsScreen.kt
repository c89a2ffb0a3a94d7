/*
 * Shows the list of leaderboard positions for a single rank that arrives as a RankExtra in the
 * launch intent. onCreate unpacks the extra, sets up the list adapter, registers observers on
 * PositionsViewModel and requests the first page. Later pages are requested from onNextPage.
 * Results come back only through the observers, which rebuild the adapter's list from its current
 * contents. The view model's page counter is the shared state between the first load and every
 * later page request.
 */
package com.evrinex.evrinex.core.leaderboards.view

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.leaderboard.ranks.LeaderPositionItem
import app.leaderboard.ranks.LeaderPositionMapper
import app.leaderboards.ui.PositionsViewModel
import paging.OnNextPageListener
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import app.ui.binding.RankDetailsBinding
import app.util.observeActivity
import app.util.observeSingleActivity
import com.evrinex.core.leaderboards.model.Position
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.model.RankExtra
import leaderboard.adapters.LeaderPositionAdapter
import org.koin.android.ext.android.inject

class RankDetailsScreen : GamifiedActivity(), OnNextPageListener {

    private lateinit var binding: RankDetailsBinding

    private lateinit var selectedRank: Rank

    private lateinit var multipleRankExtra: RankExtra

    private var communityFilters: List<String>? = null

    private lateinit var positionsAdapter: LeaderPositionAdapter

    private val viewModel: PositionsViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RankDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 33 the typed overload is used; older releases use the untyped call with a safe
        // cast, so an extra of the wrong type becomes null rather than throwing.
        val rankExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("multiple_rank_extra", RankExtra::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("multiple_rank_extra") as? RankExtra
        }
        // With no extra, onCreate ends here: the layout is shown but no adapter, observers or load
        // are set up.
        rankExtra?.let { multipleRankExtra = it }
            ?: return

        // A missing selected rank also stops setup at this point, after the extra has been stored.
        multipleRankExtra.selectedRank?.let { selectedRank = it } ?: return
        communityFilters = multipleRankExtra.communityFilters

        // The activity itself goes to the adapter, and the activity implements OnNextPageListener.
        positionsAdapter = LeaderPositionAdapter(appColorScheme, multipleRankExtra, this)

        ToolbarUtils.setupToolbar(binding.toolbar, this, false, schemeAccentColor)

        binding.rankText.text = selectedRank.rank.toString()

        // The shimmer keeps running until the first positions or an error arrive;
        // showLeaderboardEntries and showToast are the only places that stop it.
        binding.loader.startShimmer()

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        binding.recyclerView.apply {
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            adapter = positionsAdapter
        }


        // Data and errors from loadPositions reach the screen only through these observers, not as
        // return values.
        viewModel.positionsState.observeActivity(this) { showLeaderboardEntries(it) }
        viewModel.errorState.observeActivity(this) { showToast(it) }
        viewModel.endOfPositionsEvent.observeSingleActivity(this) { removeLoadingItem() }

        // The first request uses the page value as it stands; only onNextPage advances it.
        viewModel.loadPositions(
            multipleRankExtra.leaderboardId,
            selectedRank.rank.toLong(),
            communityFilters.orEmpty(),
            viewModel.page
        )
    }

    override fun onNextPage() {
        // Pre-increment stores the advanced page in the view model before the request, so each
        // call asks for the page after the last one loaded.
        viewModel.loadPositions(multipleRankExtra.leaderboardId, selectedRank.rank.toLong(), communityFilters.orEmpty(), ++viewModel.page)
    }

    /**
     * Copies the adapter's current list, drops the LoadMore placeholder and appends the newly
     * mapped positions. For example, [A, B, LoadMore] plus two new positions gives [A, B, C, D]. A
     * fresh list is submitted so the adapter can diff it against the old one.
     */
    private fun showLeaderboardEntries(ranks: List<Position>?) {
        binding.loader.visibility = View.GONE
        binding.loader.stopShimmer()
        val newPositionItems = ArrayList(positionsAdapter.currentList)
        newPositionItems.remove(LeaderPositionItem.LoadMore)
        // A null list from the view model throws here.
        newPositionItems.addAll(LeaderPositionMapper.map(ranks!!, multipleRankExtra.leaderboardType))
        positionsAdapter.submitList(newPositionItems)
    }

    /**
     * On the end-of-positions event, only the LoadMore placeholder is removed and the loaded
     * entries stay.
     */
    private fun removeLoadingItem() {
        val newPositionItems = ArrayList(positionsAdapter.currentList)
        newPositionItems.remove(LeaderPositionItem.LoadMore)
        positionsAdapter.submitList(newPositionItems)
    }

    /**
     * An error also ends the loading state, so the shimmer is hidden before the message appears.
     */
    private fun showToast(message: String) {
        binding.loader.visibility = View.GONE
        binding.loader.stopShimmer()
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
