/*
 * Shows the communities supplied by the view model as a list, switching between a loading shimmer,
 * the items and an empty view according to UiState. Adapter callbacks open a community's details,
 * leave a community or request the next page. Every event from communityViewModel refreshes the
 * activity-scoped mainViewModel, whose retry event reloads this list. The binding survives view
 * recreation, so onCreateView inflates it and starts the load once, while onViewCreated reruns
 * setupList and observeViewModels every time.
 */
package app.community2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.state.UiState
import app.mediapicker.BaseScreen
import app.ui.binding.CommunityListBinding
import app.util.addDividerDefault
import app.util.dpToPx
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.community3.CommunityTabsViewModel
import app.community3.MyCommunitiesViewModel
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import community.CommunityListAdapter
import community.CommunityEventType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunityListFragment : BaseScreen(R.layout.layout_fragment_community_list) {

    private lateinit var binding: CommunityListBinding

    private val configManager: ConfigurationsManager by inject()

    private val communityViewModel: MyCommunitiesViewModel by viewModel()

    private val mainViewModel: CommunityTabsViewModel by activityViewModel()

    /**
     * Built lazily and then kept for the fragment's lifetime, so a recreated view reattaches the
     * same adapter instance.
     */
    private val adapter: CommunityListAdapter by lazy { createAdapter() }

    private val secondaryColor: Int by lazy { resolveSecondaryColor() }

    /**
     * Parses the configured colorSecondary string when parameters supplies one; otherwise it falls
     * back to the brand_secondary resource, and the lazy field resolves this once.
     */
    private fun resolveSecondaryColor(): Int = parameters?.colorSecondary?.value?.let {
        Color.parseColor(it)
    } ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)

    /**
     * An item action leaves that community, Refresh requests the next page, and any other event
     * type is ignored.
     */
    private fun createAdapter() = CommunityListAdapter(featured = true) {
        when (it) {
            is CommunityEventType.OpenItem -> openDetails(it.item.id)
            is CommunityEventType.ItemAction -> communityViewModel.leaveCommunity(it.item.id)
            CommunityEventType.Refresh -> communityViewModel.loadNextPage()
            else -> Unit
        }
    }

    private fun renderState(state: UiState<List<CommunityItem>>) {
        when (state) {
            // Hides both the list and the empty view so only the shimmer is visible while loading.
            UiState.Loading -> {
                binding.shimmerViewContainer.setShimmerActive(true)
                binding.list.isVisible = false
                binding.emptyContentRoot.isVisible = false
            }

            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showItems(state.data)
            }

            is UiState.Error -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showErrorToast(state.message)
                // An error still shows any data it carries; null data becomes an empty list, so
                // the empty view appears.
                showItems(state.data ?: emptyList())
            }
        }
    }

    private fun setupList(): RecyclerView = with(binding) {
        header.title = translationsManager.getTranslatedValue(R.string.label_community_plural, 0)
        icon.setColorFilter(secondaryColor.srcAtopColorFilter())
        list.adapter = adapter
        // The retained RecyclerView is set up again on each onViewCreated, and this check keeps it
        // from stacking a second divider decoration.
        if (list.itemDecorationCount == 0) list.addDividerDefault(92.dpToPx())
        list
    }

    private fun openDetails(id: Long) {
        startActivity(
            Intent(requireContext(), CommunityDetailsActivity::class.java).apply {
                putExtra("selected_community_extra_id", id)
            }
        )
    }

    private fun showItems(items: List<CommunityItem>) {
        // Submits copies of the items rather than the instances held by the caller.
        val list = items.map { it.copy() }
        adapter.submitList(list)
        // The empty view and the list are shown exclusively, decided by whether the item list is
        // empty.
        binding.emptyContentRoot.isVisible = items.isEmpty()
        binding.list.isVisible = items.isNotEmpty()
    }

    private fun observeViewModels() {
        observeFragment(communityViewModel.state, this) { renderState(it) }
        // The event payload is ignored; any event simply triggers a refresh of the tabs view
        // model.
        observeFragment(communityViewModel.events, this) { mainViewModel.refresh() }
        observeSingleFragment(mainViewModel.retryEvent, this) { communityViewModel.reload() }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation, so the initial load runs only once
        if (!::binding.isInitialized) {
            // Inflated without attaching to the container, because the fragment returns the root
            // itself.
            binding = CommunityListBinding.inflate(inflater, container, false)
            communityViewModel.onCreate()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        observeViewModels()
    }
}
