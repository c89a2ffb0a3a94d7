/*
 * Lists items so the user can pick a folder as a transfer destination. It pairs a browse view
 * model owned by this screen with a transfer view model shared across the activity. Browse results
 * are passed into the transfer view model, and the grid renders that model's selectedItems rather
 * than the raw results. Tapping a folder asks the transfer view model to prepare the transfer.
 * That model then drives the new-folder dialog and navigation to the root screen. The binding
 * outlives view recreation, so setup runs once per fragment instance, while observers and ordering
 * run each time the view is created.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.DigitalItemsAdapter
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import app.cover.CoverLoader
import app.sharing.state.ToastMessage
import app.ui.binding.DlTransferFragmentBinding
import app.util.addDividerDefault
import app.util.dpToPx
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setShimmerActive
import torvovia.folder.CreateFolderDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.evvevex.QuasaViaViewModel
import app.torvovia.item.TorvoViaTransferViewModel

class FragmentInnerDLTransfer : BaseScreen() {

    private lateinit var binding: DlTransferFragmentBinding

    private val browseViewModel by viewModel<QuasaViaViewModel>()

    private val transferViewModel by activityViewModel<TorvoViaTransferViewModel>()

    private val coverLoader: CoverLoader by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * Read once from the arguments; when it is missing, an empty string is passed to
     * prepareTransfer instead.
     */
    private val parentIdArg: String? by lazy {
        arguments?.getString("transfer_action_extra")
    }

    private val adapter by lazy {
        DigitalItemsAdapter(
            coverLoader = coverLoader,
            onDigitalItemClicked = { dlItem ->
                if (dlItem.libraryItem.isFolder) {
                    // Only folders react to taps; taps on other items are ignored.
                    transferViewModel.prepareTransfer(
                        dlItem.libraryItem,
                        parentIdArg ?: ""
                    )
                }
            },
            onMenuClick = { _, _ ->
                // no-op
            },
            onLoadMore = {
                browseViewModel.loadNextPage("order[name]")
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when the view is destroyed, so this block runs only on the first
        // onCreateView. Arguments are therefore restored only once.
        if (!::binding.isInitialized) {
            binding = DlTransferFragmentBinding.inflate(inflater, container, false)
            setupRecycler()
            browseViewModel.restoreArguments(arguments)
            // The shimmer stays on until the first openEvents emission turns it off.
            binding.loadingDl.root.setShimmerActive(true)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEmptyText()
        bindObservers()
        browseViewModel.onOrderChanged("order[name]")
        transferViewModel.restoreParentId(arguments)
    }

    private fun bindObservers() {
        // Results go through updateSelection and reach the adapter only via the selectedItems
        // observer below.
        observeFragment(browseViewModel.openEvents, this) { list ->
            binding.loadingDl.root.setShimmerActive(false)
            transferViewModel.updateSelection(list)
        }
        // Browse errors are shown through the transfer view model's state as an error toast, using
        // only the message title.
        observeSingleFragment(browseViewModel.getMessageLiveData(), this) { message ->
            transferViewModel.onUploadStateChanged(ToastMessage.Error(message.title))
        }

        observeSingleFragment(transferViewModel.selectedItems, this) { items ->
            binding.llEmptyFolder.isVisible = items.isEmpty()
            adapter.submitList(items)
        }

        observeSingleFragment(transferViewModel.refreshTrigger, this) {
            // Passes the parent id from this fragment's arguments, under the same key the dialog
            // receives it.
            showFolderPicker(arguments?.getString("folder_navigation_parent_id_extra").toString())
        }

        observeSingleFragment(transferViewModel.navigationArgs, this) { args ->
            findNavController().navigate(
                R.id.dlRootFragment,
                args
            )
        }
    }

    private fun setupRecycler() = with(binding.dlItemsRecycler) {
        // A grid with a span count of 1, so items lay out in a single column. The adapter is
        // handed the same manager.
        val manager = GridLayoutManager(requireContext(), 1)
        layoutManager = manager
        this@FragmentInnerDLTransfer.adapter.setGridLayoutManager(manager)
        adapter = this@FragmentInnerDLTransfer.adapter
        addDividerDefault(itemHeightPx = 96.dpToPx())
    }

    private fun setupEmptyText() {
        binding.noItemsTitle.text = translations.getTranslatedValue(R.string.label_no_files)
    }

    /**
     * The dialog's submitted body goes to uploadNewBody on the browse view model. The dialog is
     * tagged with its class's simple name.
     */
    private fun showFolderPicker(parentId: String) {
        CreateFolderDialog().apply {
            arguments = bundleOf("folder_navigation_parent_id_extra" to parentId)
        }.setOnSubmitListener { body: QuasaViaItemBody ->
            browseViewModel.uploadNewBody(body)
        }.show(childFragmentManager, CreateFolderDialog::class.java.simpleName)
    }
}
