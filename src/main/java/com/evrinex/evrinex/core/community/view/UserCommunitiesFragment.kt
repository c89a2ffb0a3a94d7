/*
 * Shows a profile's communities as a list, driven by UsersCommunitiesViewModel. onCreateView
 * inflates the binding, sets up the toolbar, header and RecyclerView, subscribes to the view
 * model's state, profile and widget streams, and only then hands the fragment arguments to
 * viewModel.onCreate. A Loading state turns the shimmer on and hides both the list and the empty
 * view. Loaded and Error states turn the shimmer off and fill the list. Adapter events call back
 * into the view model to load the next page or leave a community, or they open the details screen.
 */
package com.evrinex.evrinex.core.community.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.profile.InfoBottomSheetDialog
import app.community3.UsersCommunitiesViewModel
import app.ui.binding.FragmentUserCommunitiesBinding
import app.util.addDivider
import app.util.dpToPx
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityItem
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.profile.CurrentProfileManager
import app.state.UiState
import community.CommunityEventType
import community.CommunityListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class UserCommunitiesFragment : BaseScreen(R.layout.fragment_user_communities) {

    private val viewModel: UsersCommunitiesViewModel by viewModel()
    private val profileManager: CurrentProfileManager by inject()

    /**
     * Resolved once, on first access, from configurationsManager; a null result makes the colour
     * fallback below apply.
     */
    private val configuration: Configuration? by lazy { loadConfiguration() }
    /**
     * Lazy because requireContext() only works once the fragment is attached; it is first read in
     * setupRecyclerView during onCreateView. R.color.brand_secondary is passed as the fallback
     * when the configuration has no colorSecondary.
     */
    private val secondaryColorRes by lazy { resolveSecondaryColor() }

    private lateinit var binding: FragmentUserCommunitiesBinding

    /**
     * Built once and shared by setupRecyclerView, which attaches it, and populateList, which feeds
     * it.
     */
    private val adapter by lazy {
        CommunityListAdapter { handleCommunityAction(it) }
    }


    private fun loadConfiguration(): Configuration? {
        return configurationsManager.configuration
    }

    private fun resolveSecondaryColor(): Int {
        val colorSecondary = configuration?.config?.parameters?.colorSecondary
        return colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }

    /**
     * Refresh asks for the next page rather than reloading from the start, and ItemAction leaves
     * the tapped community. Any other event type is ignored.
     */
    private fun handleCommunityAction(event: CommunityEventType) {
        when (event) {
            CommunityEventType.Refresh -> {
                viewModel.loadNextPage()
            }

            is CommunityEventType.OpenItem -> {
                openCommunityDetails(event.item.id)
            }

            is CommunityEventType.ItemAction -> {
                viewModel.leaveCommunity(event.item.id)
            }

            else -> {}
        }
    }

    private fun openCommunityDetails(communityId: Long) {
        val intent = Intent(requireContext(), CommunityDetailsActivity::class.java)
        intent.putExtra("selected_community_extra_id", communityId)
        startActivity(intent)
    }

    private fun showDescriptionDialog() {
        val dialog = InfoBottomSheetDialog()
        // Read from the widget's current value, so it is null if no widget has been emitted yet;
        // the bundle then carries null.
        val descriptionHtml = viewModel.widget.value?.descriptionHtml

        dialog.arguments = bundleOf(
            "description_html_extra" to descriptionHtml,
        )
        dialog.show(childFragmentManager, InfoBottomSheetDialog::class.java.simpleName)
    }


    private fun setupProfile(profile: Profile?) {
        with(binding.profileName) {
            // The name is only shown for profiles other than the signed-in user.
            val shouldDisplay = !profile?.fullName.isNullOrBlank() && profile?.id != profileManager.getCurrentUser()?.id
            // A null profile gives a null fullName, so the name view is hidden.
            visibility = if (shouldDisplay) View.VISIBLE else View.GONE
            text = profile?.fullName
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        (requireActivity() as? AppCompatActivity)?.let {
            toolbar.setupToolbar(it)
        }
    }

    /**
     * Runs on each widget emission; the info icon is shown only when descriptionHtml has non-blank
     * content, and tapping it opens the description dialog.
     */
    private fun setupWidget(widget: Widget.CommunitiesWidget): ImageView {
        binding.widgetTitle.text = widget.title
        return with(binding.descriptionIcon) {
            isVisible = !widget.descriptionHtml.isNullOrBlank()
            setOnSafeClick { showDescriptionDialog() }
            this
        }
    }

    private fun populateList(list: List<CommunityItem>) {
        // Set before submitList so that rows bound from this list see the current user.
        adapter.featured = viewModel.currentUser
        // Each item is replaced by a copy() before submission, so the adapter receives new
        // instances rather than the ones the view model holds.
        adapter.submitList(list.map {
            it.copy()
        })
        // Exactly one of the empty view and the list is visible: for example, an empty list shows
        // the empty view and hides the list.
        binding.emptyContentRoot.isVisible = list.isEmpty()
        binding.list.isVisible = !list.isEmpty()
    }

    private fun handleCommunitiesState(state: UiState<List<CommunityItem>>) {
        when (state) {
            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                populateList(state.data)
            }

            is UiState.Error -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showErrorToast(state.message)
                // An error may still carry earlier data; when it carries none, the empty view is
                // shown alongside the toast.
                populateList(state.data.orEmpty())
            }

            UiState.Loading -> {
                binding.shimmerViewContainer.setShimmerActive(true)
                // Both content views are hidden while loading, so only the shimmer shows.
                binding.list.isVisible = false
                binding.emptyContentRoot.isVisible = false
            }
        }
    }

    private fun setupRecyclerView(): RecyclerView {
        setupToolbar()
        binding.title.setTranslated(R.string.label_community_plural, 0)
        binding.headerIcon.setColorFilter(secondaryColorRes.srcAtopColorFilter())
        return with(binding.list) {
            adapter = this@UserCommunitiesFragment.adapter
            addDivider(92.dpToPx())
            this
        }
    }

    private fun observeViewModel() {
        observeFragment(viewModel.state, this, ::handleCommunitiesState)

        observeFragment(viewModel.profile, this, ::setupProfile)

        observeFragment(viewModel.widget, this, ::setupWidget)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with the fragment's own layoutInflater and not attached to the container; the
        // root is returned for the framework to attach.
        binding = FragmentUserCommunitiesBinding.inflate(layoutInflater)

        // The binding must be assigned before this and before the observers, because every handler
        // reads it.
        setupRecyclerView()
        observeViewModel()
        // Called after the observers are registered, so the view model starts loading only once
        // its emissions can be handled.
        viewModel.onCreate(arguments)

        return binding.root
    }
}
