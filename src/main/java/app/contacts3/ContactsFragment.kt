/*
 * Shows a searchable, paged contact list and turns each view-model result into UI updates.
 * onCreateView inflates the binding once, asks the view model to refresh and wires the views.
 * onViewCreated then starts observing results, and renderState routes each UiState to the loading
 * shimmer, the adapter, the empty-result label or a toast. Search queries go to performSearch, and
 * the adapter's load-more callback goes to loadNextPage. Subclasses can supply their own view
 * model and override click handling, view setup and state rendering.
 */
package app.contacts3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.contacts.ContactsAdapter
import com.squareup.pollexor.Thumbor
import config.ColorScheme
import app.ui.binding.ContactsBinding
import app.util.addDivider
import app.util.setShimmerActive
import app.util.showToast
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

open class ContactsFragment : Fragment() {

    /**
     * Open so a subclass can swap in its own view model; the wildcard lets it have any type
     * argument.
     */
    protected open val viewModel: ContactSearchViewModel<*> by viewModel()
    protected val translationsManager by inject<TranslationsManager>()
    private val configurationsManager by inject<ConfigurationsManager>()
    private val colorScheme by inject<ColorScheme>()
    private val configuration by lazy { configurationsManager.configuration }
    protected lateinit var binding: ContactsBinding
    private val thumbor: Thumbor by inject()

    /**
     * Built on first use and tied to the fragment, not the view, so it lives as long as the reused
     * binding does.
     */
    private val contactsAdapter: ContactsAdapter by lazy {
        ContactsAdapter(
            configuration = configuration,
            thumbor = thumbor,
            colorScheme = colorScheme,
            onItemClick = this::onContactClicked,
            onLoadMore = this::onLoadMoreContacts
        )
    }

    private fun onLoadMoreContacts() {
        viewModel.loadNextPage()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop while the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner) { this.renderState(it) }
    }

    private fun updateEmptyView(isEmpty: Boolean) {
        // The label's visibility changes 100 ms later through the root view's queue, while the
        // search-view reset below runs at once.
        binding.root.postDelayed({ binding.tvNoResult.visibility = if (isEmpty) View.VISIBLE else View.GONE }, 100)
        // With no results and an empty query, reset the search view
        if (isEmpty && binding.searchView.searchQuery.isEmpty()) binding.searchView.clear()
    }

    private fun onSearchQueried(query: String) {
        viewModel.performSearch(query)
    }

    protected open fun setupViews() {
        binding.tvNoResult.text = translationsManager.getTranslationValueByKey(R.string.search_no_results)
        binding.searchView.setHint(translationsManager.getTranslationValueByKey(R.string.label_search))
        setupRecycler()
        binding.searchView.addSearchListener(this::onSearchQueried)
    }

    private fun setupRecycler() {
        binding.rvContacts.adapter = contactsAdapter
        // Skips adding the divider if the RecyclerView already has a decoration, so a repeated
        // call doesn't stack a second one.
        if (binding.rvContacts.itemDecorationCount == 0) {
            val spacing = resources.getDimensionPixelOffset(R.dimen.opp_man_contact_divider_offset)
            binding.rvContacts.addDivider(
                startPadding = spacing
            )
        }
    }

    protected open fun onContactClicked(contact: ContactUIModel) {}

    protected open fun renderState(state: UiState) {
        when (state) {
            is UiState.Success -> this.showContacts(state)
            is UiState.Error -> {
                (state.data as List<ContactUIModel>?)?.let { contactsAdapter.submitList(it) }
                context?.showToast(state.message)
                binding.loadingShimmer.root.setShimmerActive(false)
            }
            is UiState.Loading -> binding.loadingShimmer.root.setShimmerActive(true)
        }
    }

    protected open fun showContacts(state: UiState.Success) {
        binding.loadingShimmer.root.setShimmerActive(false)
        // Success data must be a List of ContactUIModel, or this cast throws.
        val contacts = state.data as List<ContactUIModel>
        updateEmptyView(contacts.isEmpty())
        contactsAdapter.submitList(contacts)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives view destruction. When the view is recreated, the same views come
        // back without another refresh or setup, so results are refreshed only on first creation.
        if (!::binding.isInitialized) {
            binding = ContactsBinding.inflate(inflater, container, false)
            viewModel.refreshResults()
            setupViews()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is registered each time a view is created, always after onCreateView has set
        // the binding.
        observeViewModel()
    }
}
