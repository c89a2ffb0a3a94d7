/*
 * List screen built on TorvoViaBaseFragment that forwards the base class's hooks to
 * DLItemDetailViewModel and feeds the view model's outputs back into the base's display methods.
 * Refresh and the first fetch both reload through onOrderChanged with the current sortOrder, while
 * retry asks for the next page. Loading happens in a chain: observeData requests tags, and when
 * tagsLoaded emits, loadItems runs. A navigation event either moves within the nav graph or starts
 * ViewDLItemScreen with the same bundle.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.evvevex.DLItemDetailViewModel
import app.sharing.state.DLItemUiModel
import app.util.observeFragment
import app.util.observeSingleFragment
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Library list screen. It routes the list actions from TorvoViaBaseFragment to
 * DLItemDetailViewModel.
 */
class FragmentEvveVex : TorvoViaBaseFragment(R.layout.layout_fragment_digital_library) {
    override fun prepareSalesScript(dlItem: TorvoViaItem) {
        viewModel.logCopySalesScript(dlItem)
    }

    override fun onItemLinkCopied(itemId: String?, parentPageId: String?) {
        // A null parentPageId reaches the view model as the text "null".
        viewModel.logInternalShare(itemId, parentPageId.toString())
    }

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

    private val viewModel by viewModel<DLItemDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are handed over once per fragment instance, before any view exists.
        viewModel.restoreArguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are attached before the base view setup runs, and the base receives
        // binding.root rather than the view passed in.
        observeViewModel()
        super.onViewCreated(binding.root, savedInstanceState)
    }

    override fun observeData() {
        // This only starts the tag load. Items are requested later, when tagsLoaded triggers
        // onBackRequested.
        viewModel.loadTags()
    }

    private fun onListLoaded(items: List<DLItemUiModel>?) {
        // openEvents must not emit null, because the non-null assertion throws.
        showItems(items!!)
    }

    private fun onErrorMessage(message: String?) {
        onLoadError(message)
    }

    private fun onItemSelected(item: TorvoViaItem?) {
        item?.let { bindItem(it) }
    }

    private fun onBackRequested(command: Unit) {
        loadItems()
    }

    private fun processNavigationExtras(event: Pair<Boolean, Bundle>) {
        // True means in-app navigation with the bundle as arguments. False means launching
        // ViewDLItemScreen with the bundle as intent extras.
        val (isCompany, args) = event
        if (isCompany) {
            findNavController().navigate(R.id.action_open_fragmentCompanyDL, args)
        } else {
            val detailsIntent = Intent(requireContext(), ViewDLItemScreen::class.java)
            detailsIntent.putExtras(args)
            startActivity(detailsIntent)
        }
    }

    private fun observeViewModel() {
        viewModel.tagsLoaded.observeSingleFragment(
            this,
            ::onBackRequested,
        )

        viewModel.openEvents.observeFragment(
            this,
            ::onListLoaded,
        )

        viewModel.errorMessage.observeFragment(
            this,
            ::onErrorMessage,
        )

        viewModel.selectedItem.observeSingleFragment(
            this,
            ::onItemSelected,
        )
        viewModel.navigationEvent.observeSingleFragment(
            this,
            ::processNavigationExtras,
        )
    }
}
