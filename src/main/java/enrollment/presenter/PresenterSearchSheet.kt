/*
 * Shows a full-height bottom sheet where the user searches presenters by text and returns the
 * chosen one through a callback set by the caller. Text is sent to the view model only on the
 * editor action, and the view model's state LiveData drives handleState. handleState switches
 * which panel is visible, fills the adapter on success and shows a toast on error. Picking a row
 * in the adapter calls the listener and closes the sheet. The binding is created once and reused
 * if the view is created again, so the observer is registered only once.
 */
package enrollment.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ext.createDivider
import app.util.showToast
import app.ui.binding.PresenterSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.enrollment.model.EnrollmentPresenter
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import enrollment.presenter.SearchState.ErrorState
import enrollment.presenter.SearchState.LoadingState
import enrollment.presenter.SearchState.NoResultsState
import enrollment.presenter.SearchState.StartSearchState
import enrollment.presenter.SearchState.SuccessState
import enrollment.presenter2.PresenterAdapter
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import config.ColorScheme

class PresenterSearchSheet : BottomSheetDialogFragment() {

    private val searchViewModel by viewModel<PresenterSearchViewModel>()
    private val translationsManager: TranslationsManager by inject()
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read lazily, on first use of the adapter, and may be null.
     */
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    private val colorScheme: ColorScheme by inject()
    private val thumbor: Thumbor by inject()

    /**
     * Built on first access, and every row click is routed to onPresenterPicked.
     */
    private val searchAdapter: PresenterAdapter by lazy {
        PresenterAdapter(configuration,thumbor) { onPresenterPicked(it) }
    }

    private lateinit var binding: PresenterSearchBinding
    private var presenterListener: ((EnrollmentPresenter) -> Unit)? = null

    /**
     * Returns the sheet itself, so it can be chained straight after newInstance.
     */
    fun setPresenterListener(listener: (EnrollmentPresenter) -> Unit) = apply {
        presenterListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Skipping inflation on later calls keeps the same views, and observeViewModel runs once,
        // so a second observer is never added. The observer uses the fragment's own lifecycle
        // rather than the view's lifecycle.
        if (!::binding.isInitialized) {
            binding = PresenterSearchBinding.inflate(inflater, container, false)
            observeViewModel()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.let {
            // Forces the sheet open at full height instead of its default peeking height.
            it.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        setupViews()
    }

    private fun observeViewModel() {
        searchViewModel.state.observe(this) {
            it.handleState()
        }
    }

    private fun SearchState.handleState() {
        // The visibility update runs first for every state. No panel matches ErrorState, so an
        // error hides all four panels and only the toast shows.
        updateVisibility(this)
        when (this) {
            is SuccessState -> {
                searchAdapter.submitList(presenters)
                return
            }
            is ErrorState -> {
                context?.showToast(message)
                return
            }
            LoadingState -> return
            NoResultsState -> return
            StartSearchState -> return
        }
    }

    private fun onPresenterPicked(presenter: EnrollmentPresenter) {
        presenterListener?.invoke(presenter)
        dismiss()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            navigationIcon = DrawerArrowDrawable(binding.root.context).apply {
                // On DrawerArrowDrawable, a progress of 1 draws the back arrow, while 0 would draw
                // the three-line menu icon.
                progress = 1f
                color = colorScheme.secondaryColor()
            }
            setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    private fun onNavigationClick(view: View) {
        dismiss()
    }

    private fun setupRecycler() {
        binding.rvPresenters.adapter = searchAdapter
        // setupViews can run again on the reused binding, so this check stops a second divider
        // decoration from being stacked onto the same list.
        if (binding.rvPresenters.itemDecorationCount == 0) {
            ContextCompat.getDrawable(binding.root.context, R.drawable.divider_gray)?.also {
                // The dimension is read in pixels and truncated to an Int before it is handed to
                // createDivider.
                val offset = resources.getDimension(R.dimen.opp_man_contact_divider_offset).toInt()

                binding.rvPresenters.addItemDecoration(
                    it.createDivider(offset)
                )
            }
        }
    }

    private fun applyTranslations() = translationsManager.run {
        binding.toolbar.title = getTranslationValueByKey(R.string.label_presenter)
        binding.searchInput.setHint(getTranslationValueByKey(R.string.label_search_presenters_placeholder))
        binding.noResultsText.text = getTranslationValueByKey(R.string.search_no_results)
        binding.startSearchText.text = getTranslationValueByKey(R.string.label_start_search_presenters)
        binding.searchDetails.text = getTranslationValueByKey(R.string.label_presenters_search_details)
    }

    private fun setupViews() {
        setupToolbar()
        applyTranslations()
        // Sets the minimum height to the screen height, so the sheet fills the screen even when a
        // panel's content is short.
        binding.root.minimumHeight = resources.displayMetrics.heightPixels
        binding.rvPresenters.adapter = searchAdapter
        setupRecycler()
        // Typing alone never starts a search here; it only resets the panels when the text becomes
        // blank.
        binding.searchInput.addSearchListener {
            onQueryChanged(it)
        }
        binding.searchInput.setOnEditorActionListener {
            onSearchAction(it)
        }
    }

    private fun onQueryChanged(text: String) {
        // For example, "   " trims to empty, and the start panel is shown locally without going
        // through the view model.
        if (text.trim().isBlank()) {
            updateVisibility(StartSearchState)
        }
    }

    private fun onSearchAction(text: String) {
        // Trimming here means " ann " and "ann" count as the same query in the view model's
        // duplicate check.
        searchViewModel.search(text.trim())
    }

    private fun updateVisibility(state: SearchState) {
        binding.run {
            llStartSearch.visibility = if (state is StartSearchState) View.VISIBLE else View.GONE
            llNothingFound.visibility = if (state is NoResultsState) View.VISIBLE else View.GONE
            loadingLayout.root.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
            rvPresenters.visibility = if (state is SuccessState) View.VISIBLE else View.GONE
        }
    }

    companion object {
        fun newInstance(
        ): PresenterSearchSheet = PresenterSearchSheet().apply {
            // The arguments bundle is empty, so the sheet carries no arguments.
            arguments = bundleOf(
            )
        }
    }

}
