/*
 * Shows a paged FAQ list. The view is inflated once, and the RecyclerView is wired to an adapter
 * whose row events (contact, open item, retry) come back through handleFAQEvent, which also asks
 * the view model for more pages. The fragment then requests the first page and observes the view
 * model's state. renderState switches between the shimmer and the list and passes Success or Error
 * data to the adapter.
 */
package com.evrinex.evrinex.core.faq.presentation.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.decoration2.MarginDividerDecoration
import app.faq.FaqAdapter
import app.faq3.FaqListViewModel
import app.mediapicker.BaseScreen
import app.ui.binding.LayoutFragmentHelpBinding
import app.util.observeFragment
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.navigation.model.DefaultScreenName
import app.faq2.FAQEvent
import app.faq2.FaqListItem
import com.evrinex.evrinex.core.faq.presentation.details.FAQDetailsScreen
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import menu.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class FragmentFAQ : BaseScreen(R.layout.layout_fragment_help) {

    private val faqListViewModel: FaqListViewModel by viewModel()

    private val navigationViewModel: NavigationViewModel by viewModel()

    private lateinit var binding: LayoutFragmentHelpBinding

    override val isScreenLogEnabled: Boolean = true

    /**
     * Built lazily once per fragment instance, so the retained binding and its list keep the same
     * adapter when the view is recreated.
     */
    private val faqAdapter by lazy {
        FaqAdapter(::handleFAQEvent)
    }

    private fun handleFAQEvent(faqEvent: FAQEvent) = when (faqEvent) {
        FAQEvent.ContactUs -> navigationViewModel.openScreen(DefaultScreenName.CONTACT_US)
        is FAQEvent.OpenFaq -> openFaqDetails(faqEvent.faq)
        // Paging is driven by the adapter raising Retry from its loader row.
        FAQEvent.Retry -> faqListViewModel.loadNextPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept across view recreation. This guard stops the view from being
        // inflated again, the divider from being added twice, and the first page from being loaded
        // again.
        if (!::binding.isInitialized) {
            binding = LayoutFragmentHelpBinding.inflate(inflater, container, false)
            binding.questionsList.apply {
                adapter = faqAdapter
                layoutManager = LinearLayoutManager(activity)
                addItemDecoration(MarginDividerDecoration(requireContext()))
            }
            binding.contentContainer.setBackgroundColor(Color.WHITE)
            binding.searchIcon.setOnSafeClick(::openSearch)

            faqListViewModel.loadFirstPage()
        }

        // This runs on every onCreateView call, including when the binding already exists.
        observeState()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is applied each time the screen becomes visible.
        binding.toolbar.toolbarTitle.setTranslated(R.string.title_navigation_help_and_resources, -1)
    }

    private fun openSearch(view: View) {
        startActivity(
            Intent(activity, GlobalSearchScreen::class.java),
        )
    }

    private fun openFaqDetails(faq: FAQ) {
        val intent = Intent(requireContext(), FAQDetailsScreen::class.java).apply {
            // The FAQ travels under this key, so whatever reads this intent must use the same one.
            putExtra("faq_item_extra", faq)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun observeState() {
        observeFragment(
            faqListViewModel.state,
            this,
        ) { renderState(it) }
    }

    private fun renderState(state: UiState) {
        // Only Loading hides the list and shows the shimmer. Success and Error both show the list.
        val isLoading = state is UiState.Loading
        binding.questionsList.isVisible = !isLoading
        binding.shimmerViewContainer.isVisible = isLoading

        when (state) {
            is UiState.Error -> {
                showErrorToast(state.message)
                (state.data as List<FaqListItem>?)?.let { faqAdapter.submitList(it) }
            }
            is UiState.Success -> faqAdapter.submitList(state.data as List<FaqListItem>)
            // Nothing more to do here, because the visibility above already covers loading.
            UiState.Loading -> {}
        }
    }
}
