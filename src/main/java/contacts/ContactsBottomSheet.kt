/*
 * Shows a contact picker in a bottom sheet. The view model loads and searches contacts and
 * publishes them as UiState. handleState passes that state to the adapter and switches between the
 * list, the shimmer, the nothing-found text and the empty state. Callers register the selection
 * and dismiss callbacks through chainable setters before showing the sheet. Tapping a contact
 * sends it to the selection callback, while the empty state's add button fires the dismiss
 * callback.
 */
package contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.contacts.ContactsAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import app.ui.binding.ContactsBottomSheetBinding
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState
import app.util.addDivider
import app.util.hideSoftInput
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.showToast

class ContactsBottomSheet : BottomSheetDialogFragment() {

    /**
     * Kept across view recreation, so onCreateView inflates it only once per fragment instance.
     */
    private lateinit var binding: ContactsBottomSheetBinding

    private val viewModel by viewModel<ContactsViewModel>()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val thumbor: Thumbor by inject()
    private val colorScheme: ColorScheme by inject()

    /**
     * Read lazily, on first use when the adapter is built.
     */
    private val configuration: Configuration? by lazy { configurationsManager.configuration }

    /**
     * Built once per fragment, so list contents and paging survive view recreation; scrolling to
     * the end triggers the next page.
     */
    private val contactsAdapter: ContactsAdapter by lazy {
        ContactsAdapter(
            configuration,
            thumbor,
            colorScheme,
            onItemClick = ::onContactClicked,
            onLoadMore = ::onLoadMoreContacts
        )
    }

    /**
     * Both callbacks are optional; when unset, a contact tap or the add button only closes the
     * sheet.
     */
    private var dismissListener: (() -> Unit)? = null
    private var contactSelectedListener: ((ContactUIModel) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a later view creation the existing binding is returned, so the initial refresh and
        // the search and button listeners run only once; state observation and translations still
        // rebind in onViewCreated every time.
        if (!::binding.isInitialized) {
            binding = ContactsBottomSheetBinding.inflate(inflater, container, false)
            viewModel.refreshResults()

            setupViews()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindTranslations()

        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Opens fully expanded instead of in the peek height.
        bottomSheetDialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.btnCancel.setOnClickListener(::onCloseClick)
    }

    /**
     * Returns this through apply so it can be chained with setOnDismissCallback.
     */
    fun setOnContactSelectedListener(listener: (ContactUIModel) -> Unit) = apply {
        contactSelectedListener = listener
    }

    fun setOnDismissCallback(listener: () -> Unit): ContactsBottomSheet {
        dismissListener = listener
        return this
    }

    /**
     * The callback receives the contact before the sheet dismisses itself.
     */
    private fun onContactClicked(contactUIModel: ContactUIModel) {
        contactSelectedListener?.invoke(contactUIModel)
        dismiss()
    }

    private fun onLoadMoreContacts() {
        viewModel.loadNextPage()
    }

    private fun onCloseClick(view: View) {
        view.hideSoftInput()
        dismiss()
    }

    private fun setupViews() {
        setupRecyclerView()

        binding.searchView.addSearchListener(::onSearchQueryChanged)

        binding.emptyState.btnImportContacts.isVisible = false
        binding.emptyState.btnAddContact.setOnSafeClick(::onAddContactClicked)
    }

    /**
     * dismissAllowingStateLoss lets this close the sheet even after the fragment state has been
     * saved.
     */
    private fun onAddContactClicked(v: View) {
        dismissListener?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onSearchQueryChanged(query: String) {
        viewModel.performSearch(query)
    }

    private fun handleState(state: UiState) {
        updateStateViews(state)

        when (state) {
            is UiState.Success -> {
                // The cast is unchecked, so Success data must be a list of ContactUIModel.
                contactsAdapter.submitList(state.data as List<ContactUIModel>?)
            }

            is UiState.Error -> {
                // show data if present during error
                (state.data as List<ContactUIModel>?)?.let(contactsAdapter::submitList)

                // The toast is skipped when the fragment is no longer attached and context is
                // null.
                context?.showToast(state.message)
            }

            is UiState.Loading -> {
                // clear data while loading
                contactsAdapter.submitList(emptyList())
            }
        }
    }

    /**
     * Only Success with an empty list counts as empty. With a blank query the empty state replaces
     * the search view. With query "ann" the search stays and the nothing-found text shows. Loading
     * and Error hide both.
     */
    private fun updateStateViews(state: UiState) {
        val isQueryBlank = binding.searchView.searchQuery.isBlank()
        val isDataEmpty = state is UiState.Success && (state.data as List<*>).isEmpty()
        val showEmptyState = isDataEmpty && isQueryBlank

        with(binding) {
            searchView.isEnabled = !showEmptyState
            // The shimmer stands in for the list only while loading, which is also when the list
            // is cleared.
            shimmerLayout.root.setShimmerActive(state is UiState.Loading)
            llNothingFound.isVisible = isDataEmpty && !isQueryBlank
            emptyState.root.isVisible = showEmptyState
            searchView.isVisible = !showEmptyState
        }
    }

    private fun observeState() {
        // Tied to the view lifecycle so updates stop when the view is destroyed and resume on the
        // rebuilt view.
        viewModel.results.observe(viewLifecycleOwner, ::handleState)
    }

    private fun setupRecyclerView() {
        // Makes the list at least one screen tall, so the sheet keeps its height while content
        // loads.
        binding.rvContacts.minimumHeight = resources.displayMetrics.heightPixels
        binding.rvContacts.adapter = contactsAdapter

        // Prevents stacking a second divider if the same RecyclerView is set up again.
        if (binding.rvContacts.itemDecorationCount == 0) {
            val divider = ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)
            val dividerPadding =
                resources.getDimensionPixelOffset(R.dimen.opp_man_contact_divider_offset)
            binding.rvContacts.addDivider(dividerPadding, drawable = divider)
        }
    }

    private fun bindTranslations() {
        with(binding) {
            tvNoResults.text = translationsManager.getTranslatedValue(R.string.search_no_results)
            btnCancel.text =
                translationsManager.getTranslationValueByKey(R.string.button_cancel)
            tvTitle.text =
                translationsManager.getTranslationValueByKey(R.string.title_new_chat)
            searchView.setHint(
                translationsManager.getTranslationValueByKey(R.string.label_search)
            )

            // This image is shown here and not toggled anywhere else.
            emptyState.ivContactsEmpty.isVisible = true
            emptyState.btnAddContact.text =
                translationsManager.getTranslatedValue(R.string.label_add_contact)
            emptyState.noContactsTitle.text =
                translationsManager.getTranslatedValue(R.string.label_no_contacts)
            emptyState.noContactsMessage.text =
                translationsManager.getTranslatedValue(R.string.label_no_contacts_message)
        }
    }
}
