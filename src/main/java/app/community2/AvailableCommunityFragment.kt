/*
 * Shows a list of communities the user can join, drawing loading, loaded and error states from a
 * fragment-scoped view model and sending the list adapter's events back to it. Opening an item
 * starts the details activity for a result, and an OK result hands its data to the view model. It
 * also works with an activity-scoped tabs view model: any event from its own view model triggers a
 * shared refresh and retry, and a shared refresh event reloads this list. The binding is kept
 * across view recreation, so inflation and the view model's onCreate happen once per fragment
 * instance.
 */
package app.community2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.BaseScreen
import app.ui.binding.LayoutFragmentAvailableCommunityBinding
import app.util.DrawableUtils
import app.util.addDividerDefault
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.community3.CommunityTabsViewModel
import app.community3.CommunityViewModel
import community.CommunityEventType
import app.state.UiState
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import community.CommunityListAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvailableCommunityFragment :
    BaseScreen(R.layout.layout_fragment_available_community) {
    private val communityViewModel: CommunityViewModel by viewModel()
    private val sharedViewModel: CommunityTabsViewModel by activityViewModel()
    private lateinit var binding: LayoutFragmentAvailableCommunityBinding
    private val adapter by lazy { createAdapter() }
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; registering later throws.
     */
    private val detailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it) }
    /**
     * Lazy, so it is first resolved in setupList once a context exists; a present colorSecondary
     * string is parsed with Color.parseColor, which throws on a malformed value, and only a
     * missing value falls back to the resource colour.
     */
    private val brandColor: Int by lazy {
        parameters?.colorSecondary?.value?.let {
            Color.parseColor(it)
        } ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }

    /*
    region Adapter
     */

    private fun createAdapter() = CommunityListAdapter { event -> onEvent(event) }

    private fun onEvent(event: CommunityEventType) {
        when (event) {
            is CommunityEventType.OpenItem -> openDetails(event.item.id)
            is CommunityEventType.JoinItem -> communityViewModel.joinCommunity(event.item.id)
            is CommunityEventType.ItemAction -> communityViewModel.leaveCommunity(event.item.id)
            // A Refresh event from the adapter loads the next page rather than reloading from the
            // start.
            CommunityEventType.Refresh -> communityViewModel.loadNextPage()
        }
    }

    /*
    endregion
    region UI
     */

    private fun renderState(state: UiState<List<CommunityItem>>) {
        when (state) {
            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showCommunities(state.data)
            }

            is UiState.Error -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showErrorToast(state.message)
                // Data carried by the error is still shown, so a failed load doesn't blank an
                // existing list; null data counts as empty and shows the empty view.
                showCommunities(state.data ?: emptyList())
            }

            // Both the list and the empty view are hidden so only the shimmer is visible while
            // loading.
            UiState.Loading -> {
                binding.shimmerViewContainer.setShimmerActive(true)
                binding.list.visibility = View.GONE
                binding.emptyContentRoot.visibility = View.GONE
            }
        }
    }

    /*
    endregion
    region Setup
     */

    private fun setupList(): RecyclerView = binding.list.apply {
        binding.header.title = translationsManager.getTranslatedValue(R.string.label_community_plural, 0)
        binding.icon.setColorFilter(srcAtopColorFilter(brandColor))
        adapter = this@AvailableCommunityFragment.adapter
        // setupList runs on every onViewCreated against a reused binding, so this check stops a
        // second divider from stacking on each view recreation.
        if (itemDecorationCount == 0) addDividerDefault(DrawableUtils.dpToPx(92))
    }

    /*
    endregion
    region Helpers
     */

    private fun openDetails(id: Long) {
        val intent =
            Intent(requireContext(), CommunityDetailsActivity::class.java).apply {
                // The id is passed under this key to the details activity.
                putExtra("selected_community_extra_id", id)
            }
        detailsLauncher.launch(intent)
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled; a cancelled result is ignored, and result.data may be
            // null.
            communityViewModel.refreshOnIntent(result.data)
        }
    }

    private fun showCommunities(list: List<CommunityItem>) {
        // Shallow copies are submitted so the adapter never holds the same item instances as the
        // state; with zero items the empty view is shown and the list hidden.
        adapter.submitList(list.map { it.copy() })
        binding.emptyContentRoot.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.list.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    /*
    endregion
    region Observers
     */

    private fun observeViewModels() {
        communityViewModel.state.observeFragment(this) { renderState(it) }
        // Any event from this screen's view model refreshes the shared tabs (a join makes "Your
        // communities" retry too), and a shared refresh makes this screen retry.
        communityViewModel.events.observeFragment(this) { onRefresh() }
        sharedViewModel.refreshEvent.observeSingleFragment(this) { onRetry() }
    }

    /*
    endregion
    region Event Handling
     */

    private fun onRefresh() {
        // The order is refresh first, then retry, both on the shared tabs view model.
        sharedViewModel.refresh()
        sharedViewModel.retry()
    }

    private fun onRetry() {
        communityViewModel.reload()
    }

    /*
    endregion
    region Lifecycle
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // When the fragment returns from the back stack the existing binding is returned as is, so
        // the list, adapter and view model state are not rebuilt.
        if (!::binding.isInitialized) {
            binding =
                LayoutFragmentAvailableCommunityBinding
                    .inflate(inflater, container, false)
            communityViewModel.onCreate()
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // The list is set up before observers are attached, so the adapter is in place when the
        // first state is rendered.
        observeViewModels()
    }

    /*
    endregion
     */
}
