/*
 * Shows one folder's items in a list or a grid, with sorting, search, link copying, sharing and
 * downloading. onCreate builds the views, reads the intent extras and then observes the view
 * model. If the extras carry a title, it reloads the items at once. If they do not, it loads the
 * folder item first, and that observer sets the title and then reloads. The sort, share and
 * download actions from the action sheet read shared state in sortAction, sortOrder and
 * selectedItem. The span count is kept in layout preferences, and onResume re-applies it if it
 * changed elsewhere.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import app.adapters.DigitalItemsAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.cover.CoverLoader
import app.cover.DLItemDialogShower
import app.cover.DLItemLauncher
import app.ui.binding.ViewFolderBinding
import app.evvevex.TorvoViaViewModel
import app.ext.copyToClipboard
import app.torvovia.menu.TorvoViaActionSheet
import app.torvovia.menu.DownloadDialog
import app.torvefen.ui.SendDlConfirmationController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import app.sharing.state.DLItemUiModel
import app.util.BaseUrlResolver
import app.util.LayoutPreferences
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class ViewFolderScreen : GamifiedActivity() {
    /**
     * Assigned in onCreate before setupViews, and every later view access goes through it.
     */
    private lateinit var binding: ViewFolderBinding

    private val folderViewModel: TorvoViaViewModel by viewModel()
    private val layoutPrefsProvider by inject<LayoutPreferences>()
    private val coverLoader by inject<CoverLoader>()
    /**
     * Lazy because DLItemLauncher takes this activity, which is only fully usable once it is
     * created.
     */
    private val itemHandler by lazy { DLItemLauncher(this) }
    private val shareHelper = DLItemDialogShower()

    /**
     * The lazy adapter and layout manager give one shared instance to setupRecycler,
     * applyViewMode, toggleViewMode and onResume.
     */
    private val listAdapter by lazy { createListAdapter() }
    private val gridLayoutManager by lazy { createGridLayoutManager() }
    private val intentExtras by lazy { readIntentExtras() }
    /**
     * Read from "dl_file_id_extra", a different extra from the parent id that restoreArguments
     * puts into the view model; a missing extra yields the text "null".
     */
    private val folderId by lazy { readFolderId() }

    /**
     * Set only by onItemMenuRequested and read by the share and download paths; opening the sort
     * menu leaves it unchanged.
     */
    private var selectedItem: TorvoViaItem? = null
    private var folderTitle: String? = null
    /**
     * No code here ever assigns it, so shouldLogScreenView always returns true.
     */
    private var handlesBack = true
    /**
     * sortAction and sortOrder must stay in step; each sort method sets both together, and the
     * defaults both mean sort by name.
     */
    private var sortAction: DLMenuActionItem = DLMenuActionItem.SortByNameActionItem()
    private var sortOrder: String = "order[name]"

    /**
     * Order matters: binding must exist before setupViews, and restoreArguments starts the first
     * load just before the observers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SendDlConfirmationController.forActivity(this)
        binding = ViewFolderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        restoreArguments()
        observeData()

    }

    /**
     * Picks up a span count changed by another screen while this one was paused; for example, a
     * stored 2 against a current 1 switches to grid.
     */
    override fun onResume() {
        super.onResume()
        val desiredSpanCount = layoutPrefsProvider.scrollFlags
        if (gridLayoutManager.spanCount != desiredSpanCount) {
            applyViewMode(desiredSpanCount)
        }
    }

    /* ================= CREATION HELPERS ================= */

    private fun createListAdapter(): DigitalItemsAdapter =
        DigitalItemsAdapter(
            coverLoader,
            ::onItemClicked,
            ::onItemMenuRequested,
            ::refreshFolder,
        )

    /**
     * The initial span count comes from the same preference that toggleViewMode writes.
     */
    private fun createGridLayoutManager(): GridLayoutManager =
        GridLayoutManager(this, layoutPrefsProvider.scrollFlags)

    private fun readIntentExtras(): Bundle? =
        intent.extras

    private fun readFolderId(): String =
        intentExtras?.getString("dl_file_id_extra") ?: "null"

    /**
     * The initial span count decides which shimmer runs and which view mode icon is shown before
     * any data arrives.
     */
    private fun setupViews() {
        ToolbarUtils.setupToolbar(binding.toolbar, this, false, schemeAccentColor, -1)
        binding.swipeToast.setIcon(R.drawable.ic_copy_24dp)
        val initialSpanCount = layoutPrefsProvider.scrollFlags

        setupRecycler()
        updateShimmer(initialSpanCount)
        updateViewModeIcon(initialSpanCount)

        binding.searchIcon.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        binding.internalLinkIcon.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        // The copy-link icon is hidden when the permissions manager denies copying internal links.
        binding.internalLinkIcon.visibility = if (permissionsManager.canCopyInternalLinkDLItem()) View.VISIBLE else View.GONE
        binding.sortByText.setTranslated(R.string.label_name, -1)
        binding.folderDetailsEmpty.setTranslated(R.string.folder_details_empty_title, -1)
        binding.sortByText.setOnSafeClick(::onSortClicked)
        // The base URL is resolved once here and captured by the click lambda.
        val baseUrl = BaseUrlResolver().resolveBaseUrl(applicationContext)
        binding.internalLinkIcon.setOnSafeClick { onCopyLinkClicked(baseUrl) }
        binding.searchIcon.setOnSafeClick(::onSearchClicked)
    }

    /**
     * With no extras at all, nothing is loaded and only the shimmer stays visible.
     */
    private fun restoreArguments() {
        intentExtras?.let { args ->
            folderViewModel.folderId = args.getString("folder_navigation_parent_id_extra") ?: "null"
            folderViewModel.folderName = args.getString("folder_navigation_parent_name_extra")
            folderTitle = args.getString("selected_folder_TITLE")
            if (folderTitle != null) {
                binding.folderTitleView.text = folderTitle
                // A title in the extras skips fetching the folder item and loads its contents
                // directly with the current sort order.
                folderViewModel.reload(folderId, sortOrder)
            } else {
                // Without a title, the folder item is fetched first, and the itemLiveData observer
                // finishes the load.
                folderViewModel.loadItem(folderId)
            }
        }
    }

    private fun observeData() {
        folderViewModel.errorLiveData.observeActivity(this) { error ->
            hideShimmers()
            showError(error)
        }
        folderViewModel.itemsLiveData.observeActivity(this) { items ->
            hideShimmers()
            // The empty view appears only when both the new items and the adapter's current list
            // are empty.
            binding.emptyRoot.visibility = if (items.isEmpty() && listAdapter.currentList.isEmpty()) View.VISIBLE else View.GONE
            binding.digitalItemList.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            listAdapter.submitList(items)
        }
        // This is the second step of the path with no title: the title is set, the screen view is
        // logged, and then the contents load.
        folderViewModel.itemLiveData.observeActivity(this) { item ->
            folderTitle = item.name
            binding.folderTitleView.text = item.name
            // The title text is set just before this call because logScreenView returns early when
            // that text is blank.
            logScreenViewIfEnabled()
            folderViewModel.reload(folderId, sortOrder)
        }
    }

    /* ================= UI ================= */
    private fun updateViewModeIcon(spanCount: Int) {
        // A span count of 1 uses view_tiles; any other count uses view_list.
        val iconRes = if (spanCount == 1) {
            R.drawable.view_tiles
        } else {
            R.drawable.view_list
        }
        binding.viewModeIcon.setImageDrawable(ContextCompat.getDrawable(this, iconRes))
    }

    private fun setupRecycler() {
        binding.viewModeIcon.setOnClickListener(::toggleViewMode)

        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        binding.digitalItemList.layoutManager = gridLayoutManager
        binding.digitalItemList.isNestedScrollingEnabled = false
        listAdapter.setGridLayoutManager(gridLayoutManager)
        binding.digitalItemList.adapter = listAdapter
    }

    /**
     * For example, a span count of 1 becomes 2 and any other count becomes 1; the result is saved
     * before it is applied.
     */
    private fun toggleViewMode(v: View) {
        // A span count of 1 shows the list, 2 shows the grid
        val spanCount = if (gridLayoutManager.spanCount == 1) {
            2
        } else {
            1
        }
        layoutPrefsProvider.scrollFlags = spanCount
        applyViewMode(spanCount)
    }

    private fun applyViewMode(spanCount: Int) {
        gridLayoutManager.spanCount = spanCount
        updateViewModeIcon(spanCount)
        // A new list of copies is submitted because ListAdapter.submitList ignores the list
        // instance it already holds.
        val items = listAdapter.currentList.map { it.copy() }
        listAdapter.submitList(items)
    }

    /**
     * Exactly one placeholder runs: the list shimmer when the span count is 1, and the grid
     * shimmer otherwise.
     */
    private fun updateShimmer(spanCount: Int) {
        val isList = spanCount == 1
        binding.shimmerViewContainerGrid.setShimmerActive(!isList)
        binding.shimmerViewContainer.setShimmerActive(isList)
    }

    private fun hideShimmers() {
        binding.shimmerViewContainer.setShimmerActive(false)
        binding.shimmerViewContainerGrid.setShimmerActive(false)
    }

    private fun showSwipeToast(message: String) {
        binding.swipeToast.showMessage(message)
    }

    /* ================= EVENTS ================= */

    private fun onItemClicked(item: DLItemUiModel) {
        itemHandler.openDLItem(item)
    }

    /**
     * Keeps the item so a later share or download action knows its target.
     */
    private fun onItemMenuRequested(item: TorvoViaItem, fileType: Int) {
        selectedItem = item
        showItemMenu(fileType)
    }

    private fun onSortClicked(v: View) {
        // The sort menu reuses showItemMenu with type 4 and still passes any selectedItem left
        // from an earlier item menu.
        showItemMenu(4)
    }

    /**
     * The current sortAction goes in under the checked-item key, and the chosen action comes back
     * through onMenuActionSelected.
     */
    private fun showItemMenu(fileType: Int) {
        val actionSheet = TorvoViaActionSheet().apply {
            arguments = bundleOf(
                "dl_item_type_extra" to fileType,
                "dl_checked_item_name_extra" to sortAction,
                "dl_item_name_extra" to selectedItem
            )
            setActionListener(::onMenuActionSelected)
        }

        actionSheet.show(supportFragmentManager, "dl_bottom_sheet_menu")
    }

    /**
     * Any action type not listed below is ignored.
     */
    private fun onMenuActionSelected(item: DLMenuActionItem) {
        when (item) {
            is DLMenuActionItem.DownloadActionItem -> onDownloadClicked()
            is DLMenuActionItem.ShareActionItem -> shareFolder()
            is DLMenuActionItem.SortByCreationDateActionItem -> sortByCreationDate()
            is DLMenuActionItem.SortByNameActionItem -> sortByName()
            is DLMenuActionItem.SortByUpdatedDateActionItem -> sortByUpdatedDate()
            else -> Unit
        }
    }

    private fun sortByCreationDate() {
        binding.sortByText.setTranslated(R.string.label_creation_date, -1)
        sortAction = DLMenuActionItem.SortByCreationDateActionItem()
        sortOrder = "order[createdAt]"
        reloadList()
    }

    private fun sortByName() {
        binding.sortByText.setTranslated(R.string.label_name, -1)
        sortAction = DLMenuActionItem.SortByNameActionItem()
        sortOrder = "order[name]"
        reloadList()
    }

    private fun sortByUpdatedDate() {
        binding.sortByText.setTranslated(R.string.label_updated_date, -1)
        sortAction = DLMenuActionItem.SortByUpdatedDateActionItem()
        sortOrder = "order[updatedAt]"
        reloadList()
    }

    /**
     * Clearing the adapter first means the items observer can show the empty view if the new order
     * returns nothing; the shimmer matches the stored span count while loading.
     */
    private fun reloadList() {
        listAdapter.submitList(emptyList())
        val spanCount = layoutPrefsProvider.scrollFlags
        updateShimmer(spanCount)
        folderViewModel.reload(folderId, sortOrder)
    }

    private fun shareFolder() {
        shareHelper.showDialog(
            selectedItem,
            folderTitle,
            supportFragmentManager,
            ::showSwipeToast
        )
    }

    /**
     * Below Android Q the write-storage permission is requested first, and a denial does nothing;
     * from Q on the download starts directly.
     */
    private fun onDownloadClicked() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            componentHelper.withPermissions(Permission.WriteStoragePermission)
                .launch { isGranted: Boolean -> if (isGranted) startDownload() }
        } else {
            startDownload()
        }
    }

    /**
     * The base URL is joined without a separator, so it must end with a slash. The copy is also
     * reported to the view model together with the title.
     */
    private fun onCopyLinkClicked(baseUrl: String) {
        val link = baseUrl + "digital-library/folder/" + folderId
        copyToClipboard(link)
        showSwipeToast(translations.getTranslatedValue(R.string.digital_library_link_copied_to_clipboard))
        folderViewModel.shareItem(folderTitle, folderId)
    }

    private fun onSearchClicked(v: View) {
        val intent = Intent(this, GlobalSearchScreen::class.java)
        startActivity(intent)
    }

    /**
     * Passed to the adapter as its third callback; it loads the next page with the same sort order
     * as the current list.
     */
    private fun refreshFolder() {
        folderViewModel.loadNextPage(folderId, sortOrder)
    }

    /**
     * apply writes dlItemId onto the file object held by selectedItem, using 0 when the id is
     * null; with no selected item, the file is null.
     */
    private fun startDownload() {
        val file: RWFile? = selectedItem?.file?.apply {
            dlItemId = selectedItem?.id ?: 0L
        }

        val dialog = DownloadDialog().apply {
            arguments = bundleOf(
                "dl_item_name_extra" to selectedItem,
                "download_file_extra" to file,
                "folder_name_extra" to folderTitle,
                "folder_id_extra" to folderId,
                "file_name_extra" to selectedItem?.name
            )
        }

        dialog.show(supportFragmentManager, "download_file_bottom_sheet")
    }

    override fun shouldLogScreenView() = handlesBack

    /**
     * Nothing is logged while the title is blank; for example, a title of "Reports" and a folderId
     * of "42" log "Reports (42)".
     */
    override fun logScreenView(name: String?) {
        val folderName = binding.folderTitleView.text?.toString()
            .takeUnless { it.isNullOrBlank() } ?: return

        super.logScreenView("$folderName ($folderId)")
    }
}
