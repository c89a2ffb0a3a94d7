/*
 * Shows a paged list of leaderboards in a fragment and opens search or a user's profile from it.
 * The view is built once in onCreateView, and later calls return the same view. That same block
 * subscribes to the view model's leaderboard, error, end-of-list and community-id streams, then
 * requests page 1. Each loaded page is appended to the adapter's current list after the
 * LeaderItem.LoadMore row is dropped, and onNextPage moves the view model's page counter forward
 * and loads the next page. A selected rank is passed to the view model, and its communityIdEvent
 * then opens the profile screen.
 */
package com.evrinex.evrinex.core.leaderboards.view

import leaderboard.adapters.LeaderboardItemsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.ui.binding.LayoutFragmentMenuLeaderboardsBinding
import app.leaderboard.ranks.LeaderItem
import app.leaderboard.ranks.LeaderboardMapper
import app.util.observeFragment
import app.util.observeSingleFragment
import org.koin.android.ext.android.inject
import paging.OnNextPageListener
import app.leaderboards.ui.LeaderboardListViewModel

class FragmentMenuLeaderboards : BaseScreen(R.layout.layout_fragment_menu_leaderboards),
    OnNextPageListener {

    private lateinit var binding: LayoutFragmentMenuLeaderboardsBinding
    private val menuViewModel: LeaderboardListViewModel by inject()
    /**
     * Built lazily, so one adapter exists per fragment instance, and it is the same one handed to
     * the list in onCreateView.
     */
    private val adapter by lazy { createAdapter() }
    override val isScreenLogEnabled: Boolean
        get() = true

    private fun createAdapter(): LeaderboardItemsAdapter {
        // The callback value is turned into text and then parsed with toLong, so text that is not
        // a whole number throws NumberFormatException.
        return LeaderboardItemsAdapter(this) { userRank ->
            onUserRankSelected(userRank.toString().toLong())
        }
    }

    private fun onUserRankSelected(userRank: Long) {
        // The view model replies through communityIdEvent, which onCreateView routes to
        // openUserProfile.
        menuViewModel.selectCommunity(userRank)
    }

    /**
     * Any load result ends the loading state: the shimmer is stopped and hidden whether or not
     * data arrived, and exactly one of the empty-state container and the list is shown.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        binding.emptyStateContainer.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.loaderLayout.shimmer.stopShimmer()
        binding.loaderLayout.parent.visibility = View.GONE
        binding.leaderboardsList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Empty-state texts are set only when there is nothing to show.
        if (!isEmpty) return
        binding.emptyStateTitle.setTranslated(R.string.leaderboard_leaderboards_list_empty, -1)
        binding.emptyStateDescription.setTranslated(R.string.leaderboard_empty_state_description, -1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The guard stops the binding, the observers and the first load from being set up again
        // when the view is recreated.
        if (!::binding.isInitialized) {
            binding = LayoutFragmentMenuLeaderboardsBinding.inflate(inflater, container, false)
            binding.searchButton.setOnClickListener { openSearch() }
            binding.loaderLayout.shimmer.startShimmer()
            binding.toolbarTitle.setTranslated(R.string.title_navigation_leaderboards, -1)
            val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            binding.leaderboardsList.apply {
                isNestedScrollingEnabled = false
                this.layoutManager = layoutManager
                this.adapter = this@FragmentMenuLeaderboards.adapter
            }
            observeFragment(menuViewModel.leaderboardsState, this, ::onLeaderboardsLoaded)
            observeFragment(menuViewModel.errorState, this, ::showMessage)
            observeSingleFragment(menuViewModel.endOfListEvent, this, ::removeLoadingFooter)
            // Page 1 is requested here; later pages come from onNextPage.
            menuViewModel.loadLeaderboards(1)
            observeSingleFragment(menuViewModel.endOfListEvent, this, ::removeLoadingHeader)
            observeSingleFragment(menuViewModel.communityIdEvent, this, ::openUserProfile)
        }
        return binding.root
    }

    private fun openSearch() {
        startActivity(
            Intent(activity, GlobalSearchScreen::class.java)
        )
    }

    private fun onLeaderboardsLoaded(leaderboards: List<Leaderboard>?) {
        updateEmptyState(leaderboards.isNullOrEmpty())
        // Copies the current list so it can be edited and resubmitted. For example, [A, B,
        // LoadMore] plus a new page becomes [A, B] followed by what buildLeaderboardItems returns
        // for that page.
        val items = ArrayList(adapter.currentList)
        items.remove(LeaderItem.LoadMore)
        items.addAll(LeaderboardMapper.buildLeaderboardItems(leaderboards!!, true))

        adapter.submitList(items)
    }

    private fun showMessage(text: String) {
        // An error ends the loading shimmer but leaves the list and the empty state as they were.
        binding.loaderLayout.shimmer.stopShimmer()
        binding.loaderLayout.parent.visibility = View.GONE
        Toast
            .makeText(activity, text, Toast.LENGTH_SHORT)
            .show()
    }

    private fun removeLoadingFooter(input: Unit) {
        // Drops the last entry of the copied list without checking what kind of item it is.
        val list = ArrayList(adapter.currentList)
        list.remove(list.last())
        adapter.submitList(list)
    }

    private fun removeLoadingHeader(input: Unit) {
        val list = ArrayList(adapter.currentList)
        list.remove(list.last())
        adapter.submitList(list)
    }

    private fun openUserProfile(userId: Long) {
        val intent = Intent(requireContext(), ProfileScreen::class.java)
        intent.putExtra("user_id_extra", userId)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onNextPage() {
        // The prefix increment updates the view model's page before it is passed, so after page 1
        // this loads page 2.
        menuViewModel.loadLeaderboards(++menuViewModel.page)
    }
}
