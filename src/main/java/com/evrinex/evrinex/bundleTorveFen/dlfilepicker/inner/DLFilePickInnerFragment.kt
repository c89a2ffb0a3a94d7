/*
 * Shows a pickable list of library files and folders with a search box, file-type filter chips and
 * a library-scope chip, all redrawn from the states that `viewModel` publishes. `onCreateView`
 * builds the list and search once and asks the view model for its first load from the fragment
 * arguments. `onViewCreated` then subscribes to the state stream and fills in the views. Each
 * state passes through `handleDLState`, which sets visibility before acting on that state's data.
 * Item taps go back to the view model or open a folder, and Next hands the picked item to the
 * activity-scoped `dlViewModel`.
 */
package com.evrinex.evrinex.bundleTorveFen.dlfilepicker.inner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.binding.DlFilePickInnerBinding
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip
import app.cover.CoverLoader
import app.dl.list.DlItemsAdapter
import app.torvovia.ui.EvveVexViewModel
import app.ext.createDivider
import app.ext.showToast
import filebrowser.FileListAction
import filebrowser.DLFileFilter
import filebrowser.FileListState
import app.ixsato.EvveVexViewModel as DigitalLibraryVM
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.setOnSafeClick
import app.util.setShimmerActive

class DLFilePickInnerFragment : Fragment() {

    /**
     * Kept across view recreations, so a fragment returning from the back stack reuses the same
     * view tree.
     */
    private lateinit var binding: DlFilePickInnerBinding
    private val viewModel: EvveVexViewModel by viewModel()
    /**
     * Scoped to the activity, so the item chosen here is visible to other screens in that
     * activity.
     */
    private val dlViewModel: DigitalLibraryVM by activityViewModel()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    private val permissionsManager: PermissionsManager by inject()
    private val coverLoader: CoverLoader by inject()

    /**
     * Read once on first use; if the configuration is not loaded at that moment, it stays null for
     * this fragment's lifetime.
     */
    private val parameters: Parameters? by lazy { configurationsManager.configuration?.config?.parameters }

    /**
     * Built on first access in `setupRecyclerView`; it sends every item action to
     * `handleDLItemEvent`.
     */
    private val filesAdapter by lazy { DlItemsAdapter(coverLoader, parameters, ::handleDLItemEvent) }

    private val companyTitle: String? by lazy { configurationsManager.configuration?.config?.company?.title ?: parameters?.publisherName?.value }

    /**
     * Puts the company title in place of the translated placeholder, or an empty string when
     * neither title nor publisher name exists.
     */
    private val companyLibraryLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_company_library).replace(
            translationsManager.getTranslatedValue(R.string.placeholder_company_name),
            companyTitle.orEmpty()
        )
    }
    private val myLibraryLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_my_library)
    }
    private val sharedWithMeLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_shared_with_me)
    }
    private val filterScopeLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_filter_scope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup and `loadInitial` run once per fragment instance, not once per view, so coming
        // back does not reload the list.
        if (!::binding.isInitialized) {
            binding = DlFilePickInnerBinding.inflate(inflater, container, false)
            setupRecyclerView()
            setupSearch()
            viewModel.loadInitial(arguments)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        setupViews()
    }

    private fun handleDLItemEvent(event: FileListAction) {
        return when (event) {
            is FileListAction.FolderClick -> navigateToFolder(event.folderId, event.folderName)

            is FileListAction.FileClick -> viewModel.updateItem(event.file)

            // A `Dismiss` action asks the view model for the next page of items.
            FileListAction.Dismiss -> viewModel.loadMore()
        }
    }

    private fun handleDLState(state: FileListState) {
        updateVisibility(state)
        // Search is enabled in every state except `Idle`; `showEmptyState` may change this again
        // later in the same call.
        binding.cvSearch.isEnabled = state !is FileListState.Idle

        when (state) {
            is FileListState.Success -> filesAdapter.submitList(state.dlFiles) {
                // These run in the commit callback, after the new list is applied, so scrolling to
                // 0 reaches the new first item.
                binding.btnNext.isVisible = state.hasPicked
                if (state.scrollToTop) {
                    // back to the first item of the list
                    binding.rvDLFiles.scrollToPosition(0)
                }
            }
            is FileListState.FileListError -> {
                context?.let { showToast(it, state.message) }
                // When the error carries no list, the adapter keeps showing its current items.
                state.dlFiles?.let { filesAdapter.submitList(it) }
            }
            is FileListState.Searching -> {
                // The list is cleared while loading; the shimmer shown by `updateVisibility` fills
                // the space.
                filesAdapter.submitList(emptyList())
                binding.btnNext.isGone = true
            }

            is FileListState.InitialData -> showFilterChips(state.filterTypes, state.selectedFilter)
            is FileListState.EmptyResults -> showEmptyState(state.hasSearchQuery)

            else -> {}
        }
    }

    private fun observeState() {
        // Tied to the view lifecycle because `onViewCreated` runs for each new view; the old
        // observer is removed when its view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::handleDLState)
    }

    private fun onNextClicked() {
        // Does nothing when no item has been picked.
        viewModel.selectedItem?.item?.let { dlViewModel.selectItem(it) }
    }

    private fun navigateToFolder(folderId: Long?, folderName: String?) {
        // Opens the same root destination for the folder; the id is passed as a string, and a null
        // id stays null.
        findNavController().navigate(
            R.id.dlRootFragment,
            bundleOf(
                "KEY_DL_PARENT_ID" to folderId?.toString(),
                "KEY_DL_ITEM_NAME" to folderName
            )
        )
    }

    /**
     * The chip is checked only for a non-null type. Any other value, including null, shows the
     * generic scope label; for example, `PERSONAL` gives a checked chip reading the My Library
     * label.
     */
    private fun updateLibraryChip(type: DLType?) {
        binding.chipLibrary.apply {
            isChecked = type != null
            text = when (type) {
                DLType.GLOBAL -> companyLibraryLabel
                DLType.PERSONAL -> myLibraryLabel
                DLType.SHARED -> sharedWithMeLabel
                else -> filterScopeLabel
            }
        }
    }

    /**
     * Searching turns on the loading shimmer. Idle turns on both shimmers and hides the filters.
     * Unavailable hides the filters and search and shows the empty layout, and EmptyResults shows
     * the empty layout.
     */
    private fun updateVisibility(state: FileListState) = with(binding) {
        val isLoading = state is FileListState.Searching
        val isIdle = state is FileListState.Idle
        val isUnavailable = state is FileListState.Unavailable
        val isEmpty = state is FileListState.EmptyResults

        shimmerLoading.root.setShimmerActive(isLoading || isIdle)
        shimmerIdle.root.setShimmerActive(isIdle)
        // Invisible rather than gone, so the list keeps its layout space in every state other than
        // Success.
        rvDLFiles.isInvisible = state !is FileListState.Success
        svFilters.isVisible = !isIdle && !isUnavailable
        cvSearch.isVisible = !isUnavailable
        llFolderEmpty.isVisible = isUnavailable || isEmpty
    }

    private fun setupRecyclerView() = with(binding.rvDLFiles) {
        adapter = filesAdapter

        // A divider is added only if the drawable resolves; its start inset is the dimension
        // truncated to whole pixels.
        ContextCompat.getDrawable(context, R.drawable.divider_gray)?.let { divider ->
            addItemDecoration(
                divider.createDivider(
                    startPadding = context
                        .resources
                        .getDimension(R.dimen.opp_man_dl_divider_offset)
                        .toInt()
                )
            )
        }
    }

    private fun showEmptyState(hasSearchQuery: Boolean) = with(binding) {
        // With a search query, the extra hint text is hidden and the nothing-found image and title
        // are used.
        tvNoItemsMessage.isVisible = !hasSearchQuery
        ivEmpty.setImageResource(if (hasSearchQuery) R.drawable.ic_nothing_found_180dp else R.drawable.ic_dl_no_content_180dp)
        tvNoItemsTitle.text = translationsManager.getTranslatedValue(
            if (hasSearchQuery) R.string.search_no_results else R.string.label_digital_library_no_files_available
        )
        // Search stays enabled only when a query exists, so the user can still change the query
        // that returned nothing.
        cvSearch.isEnabled = hasSearchQuery
    }

    private fun setupLibraryChip() = with(binding.chipLibrary) {
        // Shown when the user may view either My Library or Shared With Me.
        isVisible =
            permissionsManager.canViewMyLibrary() || permissionsManager.canViewSharedWithMe()
        // The stored library string is matched to an enum name after uppercasing, so "personal"
        // gives `PERSONAL`; a string that matches no name gives null and the generic label.
        updateLibraryChip(
            viewModel.params.library?.let { library ->
                DLType.values().firstOrNull { it.name == library.uppercase() }
            }
        )
        setOnSafeClick {
            // A tap flips the chip's checked state, so it is reset to reflect the current filter;
            // the dialog's result decides the final state.
            binding.chipLibrary.isChecked = viewModel.params.library != null

            // an unset library falls back to the UNKNOWN type
            DlTypeSelectorDialog
                .newInstance(DLType.valueOf(viewModel.params.library?.uppercase() ?: "UNKNOWN"))
                .setListener(::onFilterTypeSelected)
                .show(childFragmentManager, DlTypeSelectorDialog::class.java.simpleName)
        }
        // A selector restored after a rotation has lost its listener, so it is given this one again.
        (childFragmentManager.findFragmentByTag(DlTypeSelectorDialog::class.java.simpleName) as? DlTypeSelectorDialog)
            ?.setListener(::onFilterTypeSelected)
    }

    private fun onFilterTypeSelected(type: DLType?) {
        // The chip label changes at once, before the view model applies the new type filter.
        updateLibraryChip(type)

        viewModel.setTypeFilter(type)
    }

    private fun setupSearch() {
        // The query is trimmed first, so "  report " is sent as "report".
        binding.cvSearch.addSearchListener { query ->
            viewModel.setSearchQuery(query.trim())
        }
    }

    private fun setupViews() = with(binding) {
        setupLibraryChip()
        tvNoItemsMessage.text = translationsManager.getTranslatedValue(R.string.label_digital_library_no_files_info)
        btnNext.text = translationsManager.getTranslatedValue(R.string.button_next)
        cvSearch.setHint(translationsManager.getTranslatedValue(R.string.label_search))

        btnNext.setOnSafeClick { onNextClicked() }
    }

    private fun showFilterChips(filterTypes: List<DLFileFilter>, selectedFilter: DLFileFilter?) {
        binding.chipGroup.apply {
            // Chips are rebuilt from scratch on each `InitialData` state, and each chip's checked
            // state is set before it is added.
            removeAllViews()

            filterTypes.forEachIndexed { _, fileFilter ->
                addView(
                    createFilterChip(
                        binding.root.context,
                        getFilterLabel(fileFilter),
                        fileFilter,
                        isChecked = fileFilter == selectedFilter
                    )
                )
            }

            // The listener is attached in a posted task after the chips are built, so the chip
            // checked during building does not call `setFilter` again.
            post {
                binding.chipGroup.setOnCheckedStateChangeListener { _, _ ->
                    binding.cvSearch.hideKeyboard()

                    // Each chip's tag holds its filter; when no checked chip resolves to a view,
                    // nothing is sent.
                    val checkedChipId = binding.chipGroup.checkedChipId
                    binding.cvSearch.isEnabled = true
                    (binding.chipGroup.findViewById<View>(checkedChipId)?.tag as? DLFileFilter)
                        ?.let(viewModel::setFilter)
                }
            }
        }
    }

    private fun createFilterChip(context: Context, text: String, dlFileFilter: DLFileFilter, isChecked: Boolean) = TorveFenChip(context).apply {
        // A unique id lets the chip group track which chip is checked.
        id = View.generateViewId()
        isCheckedIconVisible = false
        isCheckable = true
        setEnsureMinTouchTargetSize(false)
        this.isChecked = isChecked
        this.text = text
        tag = dlFileFilter
    }

    /**
     * The `when` must cover every `DLFileFilter` value, so a new filter value needs a label here
     * before the code compiles.
     */
    private fun getFilterLabel(filter: DLFileFilter) = translationsManager.getTranslatedValue(
        when (filter) {
            DLFileFilter.ALL -> R.string.label_digital_library_filter_all
            DLFileFilter.DOCUMENTS -> R.string.label_digital_library_filter_documents
            DLFileFilter.IMAGES -> R.string.label_digital_library_filter_images
            DLFileFilter.VIDEOS -> R.string.label_digital_library_filter_videos
            DLFileFilter.SCRIPTS -> R.string.label_digital_library_filter_scripts
        }
    )
}
