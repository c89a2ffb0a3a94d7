/*
 * Shows a single report review and lets the user approve it or open a withhold dialog. onCreate
 * builds the views and observers before it passes the intent extras to the view model's
 * restoreState, so the view model's reviewState and reportsState updates reach bindReview and the
 * unit adapter. bindReview fills in the unit title, summary, action buttons and result label. For
 * APPROVED and REJECTED statuses it sets RESULT_OK with a "report_reviewed" flag, which the list
 * screen forwards to its own view model. Unit events either open a file URL or ask the view model
 * to download the file.
 */
package com.evrinex.evrinex.core.review.view.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.date.IntentFactory
import app.detail.FormEvent
import app.dialog.OptionalDialog
import app.ext.createBottomSpacing
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import app.report.review.ReportReviewDetailViewModel
import app.state.UiState
import app.tasks.UnitDetailsAdapter
import app.ui.binding.ActivityReportReviewDetailsBinding
import app.util.appendColoredText
import app.util.htmlToTrimmedText
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcInColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReportReviewDetailsActivity : GamifiedActivity() {

    private lateinit var binding: ActivityReportReviewDetailsBinding

    private val viewModel: ReportReviewDetailViewModel by viewModel()

    /**
     * This field and the other lazy fields resolve on first use, after onCreate has run, so they
     * can use resources and translationsManager.
     */
    private val mutedColor by lazy { resolveMutedColor() }

    @get:JvmName("titleColorValue")
    private val titleColor by lazy { resolveTitleColor() }

    private val optionalLabel by lazy { resolveOptionalLabel() }

    private val unitAdapter by lazy { createUnitAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReportReviewDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // intent.extras is null when the launch carried no extras, and restoreState receives that
        // null.
        viewModel.restoreState(intent?.extras)
    }

    private fun setupViews() {
        setupToolbar()
        setupExpandToggle()
        setupActionButtons()

        // Guards against stacking a second bottom-spacing decoration if setupViews runs again on
        // the same RecyclerView.
        if (binding.rvUnitDetails.itemDecorationCount == 0) {
            val spacing = resources.getDimensionPixelSize(R.dimen.dimen_8)
            binding.rvUnitDetails.addItemDecoration(
                binding.rvUnitDetails.createBottomSpacing(spacing),
            )
        }
        binding.rvUnitDetails.adapter = unitAdapter
    }

    /**
     * Looks the dialog up by the same tag that showOptionalDialog uses, so it finds only dialogs
     * opened from this screen.
     */
    private fun isDialogShown(): Boolean = supportFragmentManager.findFragmentByTag(OptionalDialog::class.java.simpleName) != null

    private fun resolveMutedColor(): Int = ContextCompat.getColor(this, R.color.n500)

    private fun resolveTitleColor(): Int = ContextCompat.getColor(this, R.color.n900)

    private fun openUrl(url: String) {
        val uri = Uri.parse(url)
        val intent = IntentFactory.createViewIntent(uri)
        // Opens the viewer in a separate task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun showOptionalDialog() {
        val dialog = OptionalDialog()
        dialog.show(supportFragmentManager, OptionalDialog::class.java.simpleName)
    }

    private fun resolveOptionalLabel(): String = translationsManager.getTranslationValueByKey(R.string.label_optional)

    private fun setupActionButtons() {
        binding.btnApprove.apply {
            setTranslated(R.string.button_approve_task_unit, -1)
            setBackgroundColor(appColorScheme.primaryColor())
            setOnSafeClick { viewModel.approveReview() }
        }

        binding.btnWithhold.apply {
            setTranslated(R.string.button_reject_task_unit, -1)
            setBackgroundColor(appColorScheme.errorColor())
            // Withholding does not go straight to the view model; this button only opens the
            // dialog.
            setOnSafeClick { showOptionalDialog() }
        }
    }

    private fun setupExpandToggle() {
        binding.tvUnitTitle.setOnClickListener {
            toggleContent(binding, it)
        }
    }

    private fun toggleContent(
        detailsBinding: ActivityReportReviewDetailsBinding,
        it: View,
    ) {
        detailsBinding.llContent.isVisible = !detailsBinding.llContent.isVisible
        // The arrow's rotation follows the content's new visibility: 0 degrees when expanded and
        // 180 when collapsed. For example, hiding llContent rotates the arrow to 180.
        detailsBinding.ivExpand.animate().rotation(if (detailsBinding.llContent.isVisible) 0F else 180F)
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
        viewModel.reviewState.observeActivity(this, ::handleReportReviewState)

        viewModel.reportsState.observeActivity(this) { units ->
            unitAdapter.submitList(units)
        }
    }

    private fun handleReportReviewState(state: UiState<*>) {
        // The shimmer runs only for Loading while no OptionalDialog is open, so loading started
        // from the dialog keeps the shimmer off. Every other state turns it off.
        binding.shimmerViewContainer.setShimmerActive(state == UiState.Loading && !isDialogShown())
        if (state is UiState.Loaded<*>) {
            // Loaded data on reviewState is treated as a ReportReview.
            bindReview(state.data as ReportReview)
        } else if (state is UiState.Error) {
            showError(state.message)
        }
    }

    private fun createUnitAdapter(): UnitDetailsAdapter = UnitDetailsAdapter(this::handleUnitEvent)

    /**
     * Event types other than these two are ignored.
     */
    private fun handleUnitEvent(it: Any) {
        if (it is FormEvent.OnFileClickEvent) {
            openUrl(it.url)
        } else if (it is FormEvent.OnFileUnitResultEvent) {
            viewModel.downloadFile(it)
        }
    }

    private fun bindReview(review: ReportReview) {
        binding.tvUnitTitle.apply {
            text = review.taskUnit?.unitTitle
            // Only an explicit false appends the optional label; a null taskUnit or a null
            // isRequired leaves the title plain.
            if (review.taskUnit?.isRequired == false) {
                appendColoredText(optionalLabel, mutedColor)
            }
        }

        binding.tvUnitSummary.apply {
            // A null or blank summary hides the view, and its text is still set, to an empty
            // string.
            isVisible = review.taskUnit?.unitSummary.isNullOrBlank().not()
            text = review.taskUnit?.unitSummary.orEmpty().htmlToTrimmedText()
            // Makes links in the HTML-converted summary respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Both action buttons appear only when review is allowed and the status is IN_REVIEW. For
        // example, a writable APPROVED review shows the result label and no buttons.
        val canShowActions = !permissionsManager.readOnlyReportReview() &&
                review.status == Status.IN_REVIEW
        binding.btnApprove.isVisible = canShowActions
        binding.btnWithhold.isVisible = canShowActions

        when (review.status) {
            Status.APPROVED -> {
                binding.tvResultLabel.apply {
                    isVisible = true
                    setTextColor(appColorScheme.primaryColor())
                    setTranslated(R.string.label_approved, -1)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_done_white_24dp, 0, 0, 0)
                    compoundDrawables.first().colorFilter =
                        srcInColorFilter(appColorScheme.primaryColor())
                }
                // Setting the result does not close the screen; the list receives it when this
                // activity finishes.
                setResult(RESULT_OK, Intent().apply { putExtra("report_reviewed", true) })
            }

            Status.REJECTED -> {
                binding.tvResultLabel.apply {
                    isVisible = true
                    setTextColor(errorColor)
                    setTranslated(R.string.label_withheld, -1)
                    setCompoundDrawablesWithIntrinsicBounds(R.drawable.outline_block_black_24, 0, 0, 0)
                    compoundDrawables.first().colorFilter =
                        srcInColorFilter(errorColor)
                }
                setResult(RESULT_OK, Intent().apply { putExtra("report_reviewed", true) })
            }

            else -> {
                // Other statuses set no result here, so any result set by an earlier bind stays in
                // place.
                binding.tvResultLabel.isVisible = false
            }
        }
    }
}
