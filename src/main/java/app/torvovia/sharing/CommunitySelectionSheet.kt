/*
 * Shows a bottom sheet where the user picks communities for an item. onCreate seeds the view model
 * from the fragment arguments. Each list state the view model emits drives the progress bar, the
 * empty state and the adapter, and taps on rows toggle selection through the view model. Done
 * starts the shimmer and asks the view model to save. A later event from viewModel.events stops
 * the shimmer, runs the optional callback and dismisses the sheet.
 */
package app.torvovia.sharing

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.sharing.state.CommunityAccessItem
import app.adapters.CommunityAdapter
import app.state.UiState
import app.torvovia.item.UplineCommunitiesViewModel
import app.ext.createDivider
import app.ui.binding.CommunitySelectionBinding
import app.util.dpToPx
import app.util.hideSoftInput
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.showFragmentToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunitySelectionSheet : BottomSheetDialogFragment() {

    /**
     * Survives view recreation: onCreateView inflates it only while uninitialized, so
     * bindObservers runs once per fragment instance and observers are not registered twice.
     */
    private lateinit var binding: CommunitySelectionBinding

    private val viewModel by viewModel<UplineCommunitiesViewModel>()
    private val translationsManager: TranslationsManager by inject()

    private val configurationsManager: ConfigurationsManager by inject()

    private val configuration by lazy {
        configurationsManager.configuration
    }

    private val parameters by lazy {
        configuration?.config?.parameters
    }

    /**
     * Resolved on first access, which must happen while the fragment is attached because
     * requireContext throws otherwise.
     */
    private val secondaryColor by lazy {
        parameters?.colorSecondary.parseColorParameter(
            requireContext(), R.color.brand_secondary
        )
    }

    /**
     * May be null, in which case bindTexts shows the label_send translation instead.
     */
    private val communitiesLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_communities)
    }

    /**
     * One adapter per fragment, reused across views; each row click is forwarded to
     * toggleSelection.
     */
    private val adapter by lazy {
        CommunityAdapter { onCommunityClicked(it) }
    }

    /**
     * Kept only in this field and not in the arguments bundle, so it is set by whoever shows the
     * sheet and may be absent.
     */
    private var onDoneCallback: (() -> Unit)? = null

    /**
     * Returns the sheet itself so the call can be chained onto newInstance.
     */
    fun setOnDoneCallback(callback: () -> Unit): CommunitySelectionSheet {
        onDoneCallback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
        // Hands the bundle built by newInstance (item id and preselected ids) to the view model
        // before any view exists.
        viewModel.restoreState(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = CommunitySelectionBinding.inflate(inflater, container, false)
            bindObservers()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        setupViews()
    }

    private fun setupViews() {
        setupBackButton()
        bindTexts()

        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(secondaryColor)

        setupRecycler()

        binding.communitySelectionSearchView.addSearchListener {
            viewModel.search(it)
        }

        binding.tvDone.setOnSafeClick {
            communitySelectionSheetSend(it)
        }
    }

    private fun setupBackButton() {
        binding.ivBack.setOnSafeClick {
            dismiss()
        }
        binding.tvBack.text =
            translationsManager.getTranslationValueByKey(R.string.button_back)
        binding.tvBack.setOnSafeClick {
            dismiss()
        }
    }

    private fun setupRecycler() {
        // The list is at least one screen tall, so the sheet keeps full height even with zero or
        // few rows.
        val minHeight = resources.displayMetrics.heightPixels
        binding.communitySelectionSheetCommunitiesList.minimumHeight = minHeight
        binding.communitySelectionSheetCommunitiesList.adapter = adapter

        // Because the binding and its RecyclerView are reused, setupViews can run again on the
        // same list, and this check stops dividers stacking.
        if (binding.communitySelectionSheetCommunitiesList.itemDecorationCount == 0) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)?.let { divider ->
                val leftMargin = dpToPx(96 + 14)
                val decoration = divider.createDivider(leftMargin)
                binding.communitySelectionSheetCommunitiesList.addItemDecoration(decoration)
            }
        }
    }

    private fun bindObservers() {
        observeFragment(viewModel.state, this) { handleListState(it) }
        // Events are one-shot, so a completed save triggers handleDone once and is not replayed to
        // a new observer.
        observeSingleFragment(viewModel.events, this) { handleDone(it) }
    }

    private fun handleListState(state: UiState<List<CommunityAccessItem>>) {
        when (state) {
            is UiState.Loading -> {
                // Hiding is also delayed by 100 ms, so a quick Loading then Loaded sequence
                // settles on the Loaded visibility.
                setEmptyStateVisible(false)
                binding.progressBar.visibility = View.VISIBLE
            }

            is UiState.Loaded -> {
                binding.progressBar.visibility = View.GONE
                // For example, a search that matches nothing yields an empty list, showing the
                // empty state with the search wording.
                setEmptyStateVisible(state.data.isEmpty())
                adapter.submitList(state.data)
            }

            is UiState.Error -> {
                // Stops the shimmer started by communitySelectionSheetSend but leaves the current
                // list and empty state untouched.
                showFragmentToast(state.message)
                binding.progressBar.visibility = View.GONE
                binding.shimmer.setShimmerActive(false)
            }
        }
    }

    /**
     * The shimmer is stopped before dismissing; the callback runs before dismiss, while the
     * fragment is still attached.
     */
    private fun handleDone(unit: Unit) {
        binding.shimmer.setShimmerActive(false)
        onDoneCallback?.invoke()
        dismiss()
    }

    // Applied after a short delay; an active search query selects the "no results" message.
    private fun setEmptyStateVisible(visible: Boolean) {
        // The message is re-chosen from the query as it stands when the delayed block runs,
        // whether the state is being shown or hidden.
        binding.root.postDelayed({
            binding.llEmptyState.visibility =
                if (visible) View.VISIBLE else View.GONE
            updateEmptyStateMessage(binding.communitySelectionSearchView.searchQuery.isNotEmpty())
        }, 100L)
    }

    /**
     * Searching hides the no-items text and shows the nothing-found icon with search_no_results;
     * otherwise the text stays, with ic_no_reports and label_no_communities.
     */
    private fun updateEmptyStateMessage(isSearching: Boolean) {
        binding.tvNoItemsMessage.visibility =
            if (!isSearching) View.VISIBLE else View.GONE
        binding.emptyStateIcon.setImageResource(
            if (isSearching) R.drawable.ic_nothing_found_180dp else R.drawable.ic_no_reports
        )
        binding.emptyStateTitle.text = translationsManager.getTranslatedValue(
            if (isSearching) {
                R.string.search_no_results
            } else {
                R.string.label_no_communities
            }
        )
    }

    private fun bindTexts() {
        binding.tvDone.text =
            translationsManager.getTranslationValueByKey(R.string.label_done)
        binding.labelSend.text = communitiesLabel
            ?: translationsManager.getTranslationValueByKey(R.string.label_send)
        binding.communitySelectionSearchView.setHint(
            translationsManager.getTranslationValueByKey(R.string.label_search)
        )

        binding.tvNoItemsMessage.text =
            translationsManager.getTranslatedValue(
                R.string.digital_library_personal_no_communities_with_upline_role
            )
    }

    private fun onCommunityClicked(item: CommunityAccessItem) {
        viewModel.toggleSelection(item)
    }

    private fun communitySelectionSheetSend(view: View) {
        // The shimmer stays active until the done event or an Error state arrives.
        binding.shimmer.setShimmerActive(true)
        // Closes the keyboard that may still be open from the search field.
        view.hideSoftInput()
        viewModel.saveAccess()
    }

    companion object {
        fun newInstance(
            dlItemId: String,
            preselectedCommunityIds: List<String?>?
        ): CommunitySelectionSheet {
            val sheet = CommunitySelectionSheet()
            // The item id is stored under dl_item_name_extra; the nullable list may itself be
            // null.
            sheet.arguments = bundleOf(
                "dl_item_name_extra" to dlItemId,
                "PRESELECTED_COMMUNITY_IDS_EXTRA" to preselectedCommunityIds
            )
            return sheet
        }
    }
}
