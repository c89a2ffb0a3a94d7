/*
 * Shows the user's commission statements and lets them download one. Creating the view inflates
 * the binding, sets up the toolbar and list, starts observing two view-model streams, and then
 * asks for the statements. The binding must be assigned first, because each of those steps reads
 * it. List states switch between a shimmer placeholder and the list; a tapped statement goes to
 * the view model, and the file it emits opens a download bottom sheet.
 */
package com.evrinex.evrinex.core.widget.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import app.dashboard.CommissionsStatementAdapter
import app.torvovia.menu.DownloadDialog
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.ui.binding.LayoutFragmentCommissionsStatementsBinding
import app.state.UiState
import app.util.observeFragment
import app.util.setShimmerActive
import app.viewmodel.CommissionsViewModel
import com.melaleuca.cn.R
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.core.widget.model.CommissionsStatement
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission

class CommissionsStatementsFragment : BaseScreen(R.layout.layout_fragment_commissions_statements) {

    private val viewModel by viewModel<CommissionsViewModel>()
    private lateinit var binding: LayoutFragmentCommissionsStatementsBinding

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first read in
     * setupToolbar.
     */
    private val textColor by lazy {
        loadAccentColor()
    }

    private val adapter: CommissionsStatementAdapter by lazy {
        createAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false means the inflated root is returned to the fragment machinery rather than
        // added to the container here.
        binding = LayoutFragmentCommissionsStatementsBinding.inflate(
            inflater,
            container,
            false
        )
        setupRecyclerView()
        observeViewModel()
        // Runs on every view creation, so coming back to this fragment fetches the statements
        // again.
        viewModel.fetchStatements()
        return binding.root
    }

    private fun showDownloadSheet(rwFile: RWFile) {
        val bottomSheet = DownloadDialog()
        // bundleOf throws IllegalArgumentException for types a Bundle cannot hold, so RWFile must
        // be Parcelable or Serializable.
        val bundle = bundleOf("download_file_extra" to rwFile)
        bottomSheet.arguments = bundle
        bottomSheet.show(childFragmentManager, "download_file_bottom_sheet")
    }

    private fun handleState(state: UiState<List<CommissionsStatement>>) {
        // Loading has no `is` check, so it is a single object, while Loaded and Error carry data
        // and a message.
        when (state) {
            is UiState.Loaded -> {
                adapter.submitList(state.data)
                setLoading(false)
            }

            UiState.Loading -> {
                setLoading(true)
            }

            is UiState.Error -> {
                // Hiding the shimmer on error shows the list again with whatever items it last
                // held.
                setLoading(false)
                showErrorToast(state.message)
            }
        }
    }

    private fun setupRecyclerView() {
        setupToolbar()
        binding.messageText.setTranslated(R.string.rr_message_folder_contains_your_commission_statements, -1)
        binding.rvFiles.adapter = adapter
    }

    private fun loadAccentColor(): Int = ContextCompat.getColor(requireContext(), R.color.n900)

    private fun setupToolbar() {
        val toolbarUIBinding = binding.toolbarLayout
        (requireActivity() as? AppCompatActivity)?.let { activityCompat ->
            val toolbar = toolbarUIBinding.toolbar
            toolbar.setupToolbar(
                activityCompat,
                color = -1
            )
        }
        toolbarUIBinding.actionButton.setOnClickListener(this::onBackClick)
        toolbarUIBinding.titleText.setTextColor(textColor)
        toolbarUIBinding.titleText.setTranslated(R.string.rr_label_commission_statements, -1)
    }

    /**
     * The View parameter exists only so this method reference fits setOnClickListener.
     */
    private fun onBackClick(@Suppress("UNUSED_PARAMETER") it: View) = openGlobalSearch()

    private fun createAdapter(): CommissionsStatementAdapter =
        CommissionsStatementAdapter(true, onDownloadClick = this::onStatementClicked)

    private fun onStatementClicked(commissionsStatement: CommissionsStatement) =
        viewModel.downloadStatement(commissionsStatement)

    private fun observeViewModel() {
        observeFragment(
            viewModel.getLoadingState(),
            this,
            this::handleState
        )
        observeFragment(
            viewModel.getDownloadState(),
            this,
            this::onFileReady
        )
    }

    private fun onFileReady(rwFile: RWFile) {
        // Below Android 10 (API 29) the write-storage permission is requested first; if it is
        // denied, no sheet is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionRequester.withPermissions(Permission.WriteStoragePermission).launch { isGranted ->
                if (isGranted) showDownloadSheet(rwFile)
            }
        } else showDownloadSheet(rwFile)
    }

    private fun setLoading(isLoading: Boolean) {
        // The list and the shimmer are always opposite: isGone true sets the list to GONE while
        // the shimmer runs.
        binding.rvFiles.isGone = isLoading
        binding.shimmerViewContainer.setShimmerActive(isLoading)
    }
}
