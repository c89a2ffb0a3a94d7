/*
 * Presents a paged, sortable list of library items backed by SharedLibraryItemsViewModel. Fragment
 * arguments go to the view model in onCreate, and observers are attached in onViewCreated. Loading
 * starts with tags; only once they arrive are items loaded. List callbacks from the base fragment
 * are forwarded with the current sortOrder, and navigation events decide where an opened item is
 * shown.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.evvevex.SharedLibraryItemsViewModel
import app.sharing.state.DLItemUiModel
import app.util.observeFragment
import app.util.observeSingleFragment
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentSharedWithMe : TorvoViaBaseFragment(R.layout.layout_fragment_digital_library) {

    private val viewModel: SharedLibraryItemsViewModel by viewModel()

    // Opens the item inside the navigation graph or in the standalone viewer screen
    private fun processNavigationExtras(extra: Pair<Boolean, Bundle>) {
        val keepOpenType = extra.first
        val safeBundle = extra.second
        if (keepOpenType) {
            findNavController().navigate(
                R.id.action_open_fragmentSharedDL, safeBundle
            )
        } else {
            val intent = Intent(requireContext(), ViewDLItemScreen::class.java)
            intent.putExtras(safeBundle)
            startActivity(intent)
        }
    }

    private fun observeViewModel() {
        // Single-shot observation, so loadItems runs once per tags-loaded event rather than on
        // every re-delivery.
        observeSingleFragment(viewModel.tagsLoaded, this) { loadItems() }
        observeFragment(viewModel.openEvents, this) { showItems(it!!) }
        observeFragment(viewModel.errorMessage, this) { onLoadError(it) }
        // A null selection is ignored instead of clearing the bound item.
        observeSingleFragment(viewModel.selectedItem, this) { if (it != null) bindItem(it) }
        observeSingleFragment(
            viewModel.navigationEvent,
            this,
            ::processNavigationExtras
        )
    }

    override fun prepareSalesScript(dlItem: TorvoViaItem) {
        viewModel.logCopySalesScript(dlItem)
    }

    override fun onItemLinkCopied(itemId: String?, from: String?) {
        // from.toString() turns a null source into the literal text "null" rather than passing
        // null on.
        viewModel.logInternalShare(itemId, from.toString())
    }

    /**
     * Refreshing restarts from the first load with the current order, whereas onRetry asks for the
     * next page.
     */
    override fun refreshList() {
        viewModel.onOrderChanged(sortOrder)
    }

    override fun onDlItemClicked(dlItem: DLItemUiModel) {
        viewModel.openItem(dlItem)
    }

    override fun fetchItems() {
        viewModel.onOrderChanged(sortOrder)
    }

    override fun onRetry() {
        viewModel.loadNextPage(sortOrder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.restoreArguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are subscribed before the base setup runs, so events it triggers are already
        // being listened to.
        observeViewModel()
        val root = binding.root
        super.onViewCreated(root, savedInstanceState)
    }

    override fun observeData() {
        // Item loading waits until tags are loaded, via the tagsLoaded observer.
        viewModel.loadTags()
    }
}
