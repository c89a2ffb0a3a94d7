/*
 * Drives the personal library screen by passing each list, edit and upload hook of
 * TorvoViaBaseFragment to QuasaViaViewModel, then showing what the view model publishes back.
 * Loading runs in two steps: observeData asks for tags, and items load only once tagsLoaded fires.
 * Reloads, sort changes and retries all pass the base class's current sortOrder. Results come back
 * as LiveData: item pages, errors, the selected item, navigation events, and the success messages
 * for a clone or a sharing link.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.contacts.mapping.FileType
import app.evvevex.QuasaViaViewModel
import app.sharing.state.DLItemUiModel
import app.torvovia.menu.ItemEditDialog
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.model.TorvoViaItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * "My library" tab: the user's own items. Besides browsing like the other tabs it creates
 * folders and scripts, uploads files, clones, moves and deletes items through QuasaViaViewModel.
 */
class FragmentPersonalLibrary : TorvoViaBaseFragment(R.layout.layout_fragment_digital_library) {

    private val viewModel: QuasaViaViewModel by viewModel()

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. A cancelled pick yields an empty list, which is ignored.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) onUploadUris(uris)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments reach the view model in onCreate, before any view or observer exists.
        viewModel.restoreArguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers exist before the base class view setup triggers the first load.
        observeViewModel()
        binding.fabCreateFile.isVisible = true
        setOnSafeClick(binding.fabCreateFile) { showBottomSheetMenu(3, null) }
        super.onViewCreated(binding.root, savedInstanceState)
    }

    private fun observeViewModel() {
        // Item loading waits for the tag load that observeData starts.
        observeSingleFragment(viewModel.tagsLoaded, this) { loadItems() }
        observeFragment(viewModel.openEvents, this) { showItems(it) }
        observeFragment(viewModel.errorMessage, this) { onLoadError(it) }
        observeSingleFragment(viewModel.selectedItem, this) { if (it != null) bindItem(it) }
        observeSingleFragment(viewModel.navigationEvent, this, ::processNavigationExtras)
        viewModel.getMessageLiveData().observe(viewLifecycleOwner) { message ->
            showMessage(message.title, message.iconRes)
        }
        // The copy is made beside the original: the list reloads to show it, as after a move.
        viewModel.getCloneLiveData().observe(viewLifecycleOwner) { showMessage(it, R.drawable.ic_copy_24dp); refreshList() }
        viewModel.getSharingLinkLiveData().observe(viewLifecycleOwner) { showMessage(it, R.drawable.ic_copy_24dp) }
    }

    /**
     * A folder opens inside the library's navigation graph; a file opens the item viewer.
     */
    private fun processNavigationExtras(event: Pair<Boolean, Bundle>) {
        val (isFolder, args) = event
        if (isFolder) {
            findNavController().navigate(R.id.action_open_fragmentPersonalDL, args)
        } else {
            val intent = Intent(requireContext(), ViewDLItemScreen::class.java)
            intent.putExtras(args)
            startActivity(intent)
        }
    }

    override fun observeData() {
        viewModel.loadTags()
    }

    override fun onDlItemClicked(item: DLItemUiModel) {
        viewModel.onItemClick(item)
        viewModel.openItem(item)
    }

    /**
     * refreshList and fetchItems both reload by applying the current sortOrder again. After a
     * clone, for example, the list is rebuilt in the same order.
     */
    override fun refreshList() {
        viewModel.onOrderChanged(sortOrder)
    }

    override fun fetchItems() {
        viewModel.onOrderChanged(sortOrder)
    }

    override fun prepareSalesScript(item: TorvoViaItem) {
        viewModel.logCopySalesScript(item)
    }

    override fun onRetry() {
        // A retry asks for the next page with the same sort order rather than reloading from the
        // start.
        viewModel.loadNextPage(sortOrder)
    }

    override fun onFolderCreated(body: QuasaViaItemBody) {
        viewModel.uploadNewBody(body)
    }

    override fun onItemBodyUpdated(isCreated: Boolean, bodyRequest: QuasaViaItemBody) {
        viewModel.submitBody(isCreated, bodyRequest)
    }

    override fun onCloneItem(dlItem: TorvoViaItem) {
        viewModel.cloneItem(dlItem)
    }

    override fun onUploadFile() {
        // Any MIME type may be picked; the chosen URIs come back through filePicker to
        // onUploadUris.
        filePicker.launch("*/*")
    }

    override fun onUploadUris(uris: List<Uri>) {
        viewModel.importUris(uris)
    }

    override fun onDeleteItem(dlItem: TorvoViaItem) {
        viewModel.deleteItem(dlItem.id)
    }

    override fun onEditItem(type: FileType, dlItem: TorvoViaItem) {
        // Scripts use the base class's script dialog. Every other type opens ItemEditDialog, whose
        // submitted body goes to updateExistingBody.
        if (type == FileType.SCRIPT) showSalesScriptDialog(dlItem)
        else ItemEditDialog.newInstance(dlItem)
            .setSubmitListener(viewModel::updateExistingBody)
            .show(childFragmentManager, ItemEditDialog::class.java.simpleName)
    }

    override fun copyInternalLink(dlItem: TorvoViaItem) {
        // The base notice runs at once with the item's name and id. The view model's sharing-link
        // message arrives separately, through getSharingLinkLiveData.
        viewModel.createSharingLink(dlItem)
        onItemLinkCopied(dlItem.name, dlItem.id.toString())
    }
}
