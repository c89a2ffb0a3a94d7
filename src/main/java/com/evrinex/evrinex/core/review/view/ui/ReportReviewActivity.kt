/*
 * Shows a paged list of report reviews and opens the chosen one in ReportReviewDetailsActivity.
 * onCreate inflates the layout, sets up the toolbar and list, attaches the list-state observer and
 * then asks the view model for the first fetch. Loading, Loaded and Error states switch the
 * shimmer and list visibility and fill the adapter. A tapped item is launched through a result
 * launcher, and only an OK result's intent goes on to the view model; the adapter's second
 * callback asks for the next page.
 */
package com.evrinex.evrinex.core.review.view.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapter.ReportReviewAdapter
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import app.report.review.ReportReviewListViewModel
import app.state.UiState
import app.ui.binding.ActivityReportReviewBinding
import app.util.observeActivity
import app.util.setShimmerActive
import com.melaleuca.cn.R
import com.evrinex.core.review.model.ReportReview
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.review.ReportReviewItem

class ReportReviewActivity : GamifiedActivity() {

    private lateinit var binding: ActivityReportReviewBinding

    private val viewModel: ReportReviewListViewModel by viewModel()

    /**
     * Built on first use in setupRecyclerView, after binding exists; both of its callbacks point
     * back into this activity.
     */
    private val adapter by lazy { createAdapter() }

    @get:JvmName("titleColorValue")
    private val titleColor by lazy { resolveTextColor() }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private val detailsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            handleDetailsResult(result)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        observeViewModel()
        // Runs after the adapter is attached and the observer is registered, so the states it
        // posts can be shown.
        viewModel.fetchReviews()
    }

    private fun resolveTextColor(): Int = ContextCompat.getColor(this, R.color.n900)

    private fun openReportReviewDetails(review: ReportReview) {
        val detailsIntent = Intent(this, ReportReviewDetailsActivity::class.java)
        // The details screen receives this review among its intent extras and passes them to its
        // view model's restoreState.
        detailsIntent.putExtra("report_review_extra", review)
        detailsLauncher.launch(detailsIntent)
    }

    private fun handleDetailsResult(result: ActivityResult) {
        // The details screen sets RESULT_OK only when the review it shows is APPROVED or REJECTED,
        // so results from leaving in any other state stop here.
        if (result.resultCode != RESULT_OK) return
        viewModel.onIntentReceived(result.data)
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbar
        val toolbar = toolbarBinding.toolbar
        ToolbarUtils.setupToolbar(
            toolbar = toolbar,
            activity = this,
            isBackButton = false,
            color = schemeAccentColor,
            color2 = -1,
        )
        toolbarBinding.searchIcon.isVisible = false
        toolbarBinding.title.setTextColor(titleColor)
        toolbarBinding.title.setTranslated(R.string.title_management_menu_pending_points, -1)
    }

    private fun observeViewModel() {
        viewModel.listLiveData.observeActivity(this, ::handleReportReviewsState)
    }

    private fun setupRecyclerView() {
        setupToolbar()
        binding.rvReports.adapter = adapter
    }
    /**
     * The first lambda handles item taps; the trailing lambda is the adapter's request for more
     * rows, which loads the next page.
     */
    private fun createAdapter(): ReportReviewAdapter =
        ReportReviewAdapter(this::openReportReviewDetails) {
            loadReviews()
        }

    private fun loadReviews() {
        viewModel.loadNextPage()
    }

    /**
     * The cast checks only that Loaded data is a List, so its elements must be ReportReviewItem.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleReportReviewsState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded<*> -> {
                binding.rvReports.isVisible = true
                binding.shimmerViewContainer.setShimmerActive(false)
                // The cast is unchecked, so a Loaded list holding other element types fails later,
                // when the adapter reads the items.
                adapter.submitList(state.data as List<ReportReviewItem>)
            }
            is UiState.Error -> {
                showError(state.message)
                // The list's visibility is left unchanged, so rows shown before the error stay on
                // screen.
                binding.shimmerViewContainer.setShimmerActive(false)
            }
            UiState.Loading -> {
                // Each Loading state hides the whole list behind the shimmer until a Loaded state
                // shows it again.
                binding.rvReports.isVisible = false
                binding.shimmerViewContainer.setShimmerActive(true)
            }
        }
    }
}
