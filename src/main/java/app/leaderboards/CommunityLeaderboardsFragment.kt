/*
 * Shows a paged list of leaderboards and the paged ranks of the leaderboard the view model
 * selects, all driven by LeaderboardsViewModel LiveData. The view model is restored from the
 * arguments on first inflation. onViewCreated then sets empty-state texts, attaches adapters and
 * subscribes to four streams. A Loading state in either list hides the other section. Selecting a
 * leaderboard binds its header and builds a new ranks adapter, and ranks that arrive before any
 * selection are dropped. Clicks in either list reach the profile screen through the view model's
 * id events.
 */
package app.leaderboards

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt

import app.mediapicker.BaseScreen
import app.leaderboards.ui.LeaderboardsViewModel
import app.ui.binding.FragmentCommunityLeaderboardsBinding
import app.util.htmlToTrimmedText
import app.util.observeFragment
import app.util.setOnSafeClick
import app.util.setShimmerActive
import config.ColorScheme
import paging.OnNextPageListener
import app.leaderboard.ranks.LeaderItem
import app.leaderboard.ranks.RankItem
import app.state.UiState
import leaderboard.adapters.LeaderboardAdapter
import leaderboard.adapters.LeaderboardItemsAdapter
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Leaderboard
import com.evrinex.core.leaderboards.model.Rank
import com.evrinex.core.leaderboards.model.RankExtra
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunityLeaderboardsFragment : BaseScreen(R.layout.fragment_community_leaderboards) {
    /**
     * Kept across view recreation, so onCreateView can hand back the same root.
     */
    private lateinit var binding: FragmentCommunityLeaderboardsBinding
    /**
     * Parses the configured secondary color string and falls back to the brand color when it is
     * absent. It is resolved on first use, which needs an attached context, and a malformed color
     * string makes toColorInt throw.
     */
    private val secondaryColor by lazy {
        parameters?.colorSecondary?.value?.toColorInt()
            ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }
    /**
     * Stays null until bindLeaderboard runs, and is replaced on every selection.
     */
    private var ranksAdapter: LeaderboardAdapter? = null
    private val viewModel: LeaderboardsViewModel by viewModel()
    private val colorScheme: ColorScheme by lazy { get() }

    /**
     * On a row click, the value is turned into a string and parsed as a Long, so "42" calls
     * requestCommunity(42) and non-numeric values are ignored.
     */
    private val leaderboardsAdapter by lazy {
        LeaderboardItemsAdapter(
            object : OnNextPageListener {
                override fun onNextPage() {
                    viewModel.loadNextLeaderboardsPage()
                }
            },
        ) { it.toString().toLongOrNull()?.let(viewModel::requestCommunity) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = if (this::binding.isInitialized) {
        binding.root
    } else {
        binding = FragmentCommunityLeaderboardsBinding.inflate(inflater, container, false)
        viewModel.restoreFromBundle(arguments)
        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs before observing so the leaderboards adapter is attached before the first
        // state is delivered.
        setupViews()
        observeViewModel()
    }

    /**
     * On Error, any data carried with the state is still shown, and missing data falls back to an
     * empty list, which shows the empty state.
     */
    private fun renderLeaderboardsState(state: UiState<List<LeaderItem>>) {
        with(binding.leaderboardsLayout) {
            when (state) {
                is UiState.Loaded -> {
                    shimmerLayout.shimmer.setShimmerActive(false)
                    submitLeaderboards(state.data)
                }

                is UiState.Error -> {
                    shimmerLayout.shimmer.setShimmerActive(false)
                    showErrorToast(state.message)
                    submitLeaderboards(state.data ?: emptyList())
                }

                // Only the shimmer stays visible: the list and the empty state wait for Loaded or
                // Error, and the ranks section is hidden.
                UiState.Loading -> {
                    shimmerLayout.shimmer.setShimmerActive(true)
                    binding.ranksLayout.root.visibility = View.GONE
                    root.visibility = View.VISIBLE
                    rvLeaderboards.visibility = View.GONE
                    emptyStateContainer.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Mirrors renderLeaderboardsState, but it submits through ranksAdapter, which is null until a
     * leaderboard is selected.
     */
    private fun renderRanksState(state: UiState<List<RankItem>>) {
        with(binding.ranksLayout) {
            when (state) {
                is UiState.Loaded -> {
                    shimmerLayout.shimmer.setShimmerActive(false)
                    submitRanks(state.data)
                }

                is UiState.Error -> {
                    shimmerLayout.shimmer.setShimmerActive(false)
                    showErrorToast(state.message)
                    submitRanks(state.data ?: emptyList())
                }

                UiState.Loading -> {
                    shimmerLayout.shimmer.setShimmerActive(true)
                    // Hiding the leaderboards section keeps the two sections from showing together
                    // while ranks load.
                    binding.leaderboardsLayout.root.visibility = View.GONE
                    root.visibility = View.VISIBLE
                    rvRanks.visibility = View.GONE
                    emptyStateContainer.visibility = View.GONE
                }
            }
        }
    }

    private fun setupRanksEmptyState() {
        with(binding.ranksLayout) {
            // Wires the description toggle once; bindLeaderboard only resets its label, icon and
            // visibility.
            setupShowMoreButton()
            tvEmptyStateTitle.setTranslatedText(R.string.feed_list_no_feed_title, -1)
            tvEmptyStateMessage.setTranslatedText(R.string.feed_list_no_feed_message, -1)
        }
    }

    private fun setupLeaderboardsEmptyState() {
        with(binding.leaderboardsLayout) {
            tvEmptyStateTitle.setTranslatedText(R.string.leaderboard_leaderboards_list_empty, -1)
            tvEmptyStateDescription.setTranslatedText(R.string.leaderboard_empty_state_description, -1)
            // Attaching the adapter here also creates it through its lazy property.
            rvLeaderboards.adapter = leaderboardsAdapter
        }
    }

    private fun setupViews() {
        setupLeaderboardsEmptyState()
        setupRanksEmptyState()
    }

    private fun openProfile(userId: Long) {
        Intent(requireContext(), ProfileScreen::class.java).apply {
            // The user id travels under the "user_id_extra" key, and FLAG_ACTIVITY_NEW_TASK starts
            // the screen as a new task.
            putExtra("user_id_extra", userId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.let { startActivity(it) }
    }

    private fun setupShowMoreButton(): TranslatableMaterialButton =
        with(binding.ranksLayout) {
            val button = btnShowMore
            button.setTranslated(R.string.button_show_more, -1)
            button.setTextColor(secondaryColor)
            button.setOnSafeClick {
                // The expanded state is read from maxLines itself: MAX_VALUE means expanded, so a
                // click collapses to five lines, and any other value expands.
                if (tvDescription.maxLines == Integer.MAX_VALUE) {
                    tvDescription.maxLines = 5
                    button.setTranslated(R.string.button_show_more, -1)
                    button.setIconResource(R.drawable.arrow_line_down)
                } else {
                    tvDescription.maxLines = Integer.MAX_VALUE
                    button.setTranslated(R.string.button_show_less, -1)
                    button.setIconResource(R.drawable.arrow_line_up)
                }
            }

            button
        }

    /**
     * Runs on each selected-leaderboard emission, which resets the description and replaces the
     * ranks adapter.
     */
    private fun bindLeaderboard(leaderboard: Leaderboard) {
        with(binding.ranksLayout) {
            tvTitle.text = leaderboard.title
            val textView = tvDescription
            textView.visibility =
                if (!leaderboard.description.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Once laid out, long descriptions are cut to five lines and the toggle is shown
            textView.maxLines = Integer.MAX_VALUE
            // maxLines is lifted before posting so an earlier collapse cannot cap lineCount. The
            // posted block runs after the text below is set and laid out. For example, 8 lines are
            // clamped to 5 and the toggle is shown, while 3 lines hide it.
            textView.post {
                this.btnShowMore.visibility = if (textView.lineCount > 5) {
                    textView.maxLines = 5
                    this.btnShowMore.setTranslated(R.string.button_show_more, -1)
                    this.btnShowMore.setIconResource(R.drawable.arrow_line_down)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            textView.text = leaderboard.description?.htmlToTrimmedText()
            // Gives the ranks adapter the current user's rank, the leaderboard id and its type for
            // this leaderboard.
            val rankExtra = RankExtra(
                currentUserRank = leaderboard.currentUserRank,
                leaderboardId = leaderboard.id,
                leaderboardType = leaderboard.leaderboardType,
            )
            // The new adapter starts empty and replaces the old one on rvRanks, so ranks must be
            // submitted again after each selection.
            ranksAdapter =
                LeaderboardAdapter(
                    rankExtra = rankExtra,
                    colorScheme = colorScheme,
                    onNextPageListener =
                    object : OnNextPageListener {
                        override fun onNextPage() {
                            viewModel.loadNextRanksPage()
                        }
                    },
                    onProfileClick = { it.toString().toLongOrNull()?.let(viewModel::requestCommunity) },
                )
                    .apply { rvRanks.adapter = this }
        }
    }

    private fun submitLeaderboards(list: List<LeaderItem>) {
        with(binding.leaderboardsLayout) {
            // An empty list shows the empty-state container and hides the RecyclerView; otherwise
            // the reverse holds.
            emptyStateContainer.visibility = if (list.isEmpty() == true) View.VISIBLE else View.GONE
            rvLeaderboards.visibility = if (list.isEmpty() == false) View.VISIBLE else View.GONE
            // The adapter receives a fresh mutable copy, not the caller's list instance.
            leaderboardsAdapter.submitList(list.toMutableList())
        }
    }

    private fun submitRanks(list: List<RankItem>) {
        with(binding.ranksLayout) {
            emptyStateContainer.visibility = if (list.isEmpty() == true) View.VISIBLE else View.GONE
            rvRanks.visibility = if (list.isEmpty() == false) View.VISIBLE else View.GONE
            // If no leaderboard has been bound yet, ranksAdapter is null and the list is dropped,
            // though the visibility changes above still apply.
            ranksAdapter?.submitList(list.toMutableList())
        }
    }

    private fun observeViewModel() {
        // The leaderboard and rank streams are cast unchecked to their item types, which the view
        // model must match.
        @Suppress("UNCHECKED_CAST")
        viewModel.getLeaderboardsLiveData().observeFragment(this) { renderLeaderboardsState(it as UiState<List<LeaderItem>>) }
        viewModel.getSelectedLeaderboardLiveData().observeFragment(this) { bindLeaderboard(it) }
        @Suppress("UNCHECKED_CAST")
        viewModel.getRanksLiveData().observeFragment(this) { renderRanksState(it as UiState<List<RankItem>>) }
        viewModel.getCommunityIdEvents().observeFragment(this) { openProfile(it) }
    }
}
