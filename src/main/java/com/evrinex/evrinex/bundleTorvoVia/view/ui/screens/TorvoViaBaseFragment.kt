/*
 * Base screen that shows a list of items in either a one-column list or a two-column grid, with a
 * header, a sort control and per-item action sheets. Subclasses load and observe the data, then
 * push results back through showItems, onLoadError and bindItem, while the open hooks receive the
 * results of menus and dialogs. The view mode is stored in the injected LayoutPreferences as
 * scrollFlags (1 for list, otherwise grid), and the layout manager, divider, loading shimmer and
 * toggle icon are all derived from it. folderId and sortOrder are shared state: bindItem sets the
 * folder that dialogs and messages use, and the sort actions set sortOrder before calling
 * refreshList.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DigitalItemsAdapter
import app.mediapicker.BaseScreen
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.torvefen.ui.SendDlConfirmationController
import app.ui.binding.EvveVexBinding
import app.cover.CoverLoader
import app.cover.DLItemDialogShower
import app.cover.DLItemLauncher
import app.ext.copyToClipboard
import app.ext.showToaster
import torvovia.folder.CreateFolderDialog
import torvovia.folder.ScriptEditorSheet
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.torvovia.menu.TorvoViaActionSheet
import app.torvovia.menu.DownloadDialog
import app.torvovia.menu.MediaPickerSheet
import app.torvovia.menu.TransferActionSheet
import app.sharing.state.DLItemUiModel
import org.koin.android.ext.android.inject
import permission.Permission
import app.util.BaseUrlResolver
import app.util.DrawableUtils
import app.util.LayoutPreferences
import app.util.addDividerDefault
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

/**
 * Subclasses must implement the six abstract data methods; every open hook defaults to doing
 * nothing, so a subclass only overrides the actions it supports.
 */
abstract class TorvoViaBaseFragment(@LayoutRes layoutID: Int) : BaseScreen(layoutID) {

    /**
     * Inflated only once, in the first onCreateView, and reused when the view is recreated; any
     * access before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: EvveVexBinding

    abstract fun observeData()
    abstract fun onDlItemClicked(item: DLItemUiModel)
    /**
     * Called after every sort change and after a move or duplicate sheet reports completion.
     */
    abstract fun refreshList()
    abstract fun fetchItems()
    /**
     * Called just before an item's sales script is copied to the clipboard.
     */
    abstract fun prepareSalesScript(item: TorvoViaItem)
    /**
     * Reached only through the adapter's retry callback, via retryLoad.
     */
    abstract fun onRetry()

    private val contextHelper: DLItemLauncher by lazy {
        createContextHelper()
    }

    /**
     * Used only by shareItem to show its dialog.
     */
    private val folderPicker = DLItemDialogShower()

    /**
     * Holds the last item passed to bindItem.
     */
    private var currentItem: TorvoViaItem? = null
    /**
     * Only the three sort methods write this query key, always before refreshList, so subclasses
     * can read the new key during the refresh.
     */
    protected var sortOrder = "order[name]"
        private set

    // Stays "null" until a folder item is bound
    private var folderId = "null"
    /**
     * Passed to every action sheet as the checked entry, so the sheet can mark the current sort.
     */
    private var sortAction: DLMenuActionItem = DLMenuActionItem.SortByNameActionItem()
    /**
     * The divider added in list mode, and null in grid mode; it is kept so applyViewType can
     * remove it before it switches the span.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Adapter menu callback; the adapter passes (item, type), so the arguments are swapped for
     * showBottomSheetMenu.
     */
    private fun showMenuForItem(item: TorvoViaItem, type: Int) {
        showBottomSheetMenu(type, item)
    }

    /**
     * After this call folderId is no longer "null", so showMessage uses the in-layout swipeToast
     * and the create-folder and script dialogs receive this id as their folder.
     */
    protected fun bindItem(item: TorvoViaItem) {
        folderId = item.id.toString()
        currentItem = item
        showItemHeader(item)
    }

    /**
     * An empty list shows emptyRoot and hides the list, the sort label, the sort icon and the view
     * toggle; a non-empty list does the opposite. The list is submitted in both cases.
     */
    protected fun showItems(items: List<DLItemUiModel>) {
        showLoading(false)
        val isEmpty = items.isEmpty()
        binding.apply {
            emptyRoot.isVisible = isEmpty
            sortByText.isVisible = !isEmpty
            sortByIcon.isVisible = !isEmpty
            viewType.isVisible = !isEmpty
            digitalItemList.isGone = isEmpty
        }
        adapter.submitList(items)
    }

    /**
     * Stops the shimmer for the current view mode; the items already shown stay as they are.
     */
    protected fun onLoadError(message: String?) {
        showLoading(false)
        showErrorToast(message)
    }

    protected fun loadItems() {
        fetchItems()
    }

    open fun onFolderCreated(body: QuasaViaItemBody) {}

    open fun onCloneItem(dlItem: TorvoViaItem) {}

    open fun onItemBodyUpdated(isCreated: Boolean, bodyRequest: QuasaViaItemBody) {}

    open fun onItemLinkCopied(title: String?, id: String?) {}

    open fun onUploadFile() {}

    open fun onUploadUris(uris: List<Uri>) {}

    open fun onDeleteItem(dlItem: TorvoViaItem) {}

    open fun onEditItem(type: FileType, dlItem: TorvoViaItem) {}

    /**
     * Only non-personal items are copied and confirmed with a toast, but onItemLinkCopied is still
     * called for personal items, where nothing was copied.
     */
    open fun copyInternalLink(dlItem: TorvoViaItem) {
        if (!dlItem.isPersonal()) {
            val baseUrlResolver = BaseUrlResolver()
            val baseUrl = baseUrlResolver.resolveBaseUrl(requireActivity().applicationContext)
            requireContext().copyToClipboard(dlItem.getInternalLink(baseUrl))
            requireActivity().showToaster(
                translations.getTranslatedValue(R.string.digital_library_link_copied_to_clipboard),
                R.drawable.ic_copy_24dp
            )
        }
        onItemLinkCopied(dlItem.name, dlItem.id.toString())
    }

    protected val coverLoader: CoverLoader by inject()
    private val spanCountProvider: LayoutPreferences by inject()
    private val permissionsManager: PermissionsManager by inject()

    /**
     * The span count starts at the stored view mode, 1 for list and 2 for grid.
     */
    private fun createGridLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), spanCountProvider.scrollFlags)
    }

    /**
     * Lazy, because requireContext is valid only while the fragment is attached.
     */
    private val gridLayoutManager: GridLayoutManager by lazy {
        createGridLayoutManager()
    }

    private val adapter: DigitalItemsAdapter by lazy {
        createAdapter()
    }

    /**
     * Despite its name, the second parameter is a view mode: 1 drives the list shimmer container
     * and any other value drives the grid one. It defaults to the stored mode.
     */
    private fun showLoading(value: Boolean, isInitialLoad: Int = spanCountProvider.scrollFlags) {
        if (isInitialLoad == 1) {
            binding.shimmerViewContainer.setShimmerActive(value)
        } else {
            binding.shimmerViewContainerGrid.setShimmerActive(value)
        }
    }

    /**
     * Wires item taps, item menus and the retry action back into this fragment.
     */
    private fun createAdapter(): DigitalItemsAdapter {
        return DigitalItemsAdapter(
            coverLoader,
            this::onItemSelected,
            this::showMenuForItem,
            this::retryLoad
        )
    }

    /**
     * The span is reset to 1 here while the divider follows the stored mode. With a stored 2, the
     * view starts with one column and no divider, and onResume then sees 1 != 2 and applies the
     * grid.
     */
    private fun setupViews() {
        binding.viewType.setOnClickListener {
            // Toggles between the list (one column) and the grid (two columns)
            val flags = if (gridLayoutManager.spanCount == 1) {
                2
            } else {
                1
            }
            // The new mode is stored before it is applied, so onResume finds span and preference
            // equal and does not re-apply it.
            spanCountProvider.scrollFlags = flags
            applyViewType(flags)
        }
        gridLayoutManager.spanCount = 1
        binding.digitalItemList.apply {
            layoutManager = gridLayoutManager
            isNestedScrollingEnabled = false
        }
        adapter.setGridLayoutManager(gridLayoutManager)
        binding.digitalItemList.adapter = adapter
        updateItemDecoration(spanCountProvider.scrollFlags)
    }

    /**
     * The icon shows the mode the toggle will switch to: the tiles icon in list mode (1), the list
     * icon in grid mode.
     */
    private fun updateViewTypeIcon(viewType: Int) {
        binding.viewType.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (viewType == 1) {
                    R.drawable.view_tiles
                } else {
                    R.drawable.view_list
                }
            )
        )
    }

    /**
     * The old divider is removed first so dividers do not stack across toggles. The adapter then
     * receives a fresh list of copied items after the span change.
     */
    private fun applyViewType(flags: Int) {
        itemDecoration?.let {
            binding.digitalItemList.removeItemDecoration(it)
            itemDecoration = null
        }
        gridLayoutManager.spanCount = flags
        updateViewTypeIcon(flags)
        adapter.submitList(adapter.currentList.map { it.copy() })
        updateItemDecoration(flags)
    }

    /**
     * Only list mode gets a divider, built from 96 dp converted to pixels; the result is stored so
     * a later toggle can remove it.
     */
    private fun updateItemDecoration(flags: Int) {
        if (flags == 1) {
            itemDecoration = binding.digitalItemList.addDividerDefault(
                DrawableUtils.dpToPx(96)
            )
        }
    }

    private fun createContextHelper(): DLItemLauncher {
        return DLItemLauncher(requireContext())
    }

    /**
     * A null item is ignored; otherwise the transfer sheet opens with the move action key.
     */
    private fun moveItem(item: TorvoViaItem?) {
        item?.apply {
            showTransferDialog(item, "transfer_action_move_key")
        }
    }

    /**
     * Same as moveItem, but with the clone action key.
     */
    private fun duplicateItem(item: TorvoViaItem?) {
        item?.apply {
            showTransferDialog(item, "transfer_action_clone_key")
        }
    }

    /**
     * Unlike duplicateItem, this skips the transfer sheet and goes straight to the onCloneItem
     * hook.
     */
    private fun cloneItem(item: TorvoViaItem?) {
        item?.apply {
            onCloneItem(item)
        }
    }

    private fun refreshAfterTransfer() {
        refreshList()
    }

    /**
     * The item and action key go in as arguments, and completion triggers refreshList through
     * refreshAfterTransfer.
     */
    private fun showTransferDialog(item: TorvoViaItem, type: String) {
        TransferActionSheet().apply {
            arguments = bundleOf("dl_item_name_extra" to item, "transfer_action_extra" to type)
            setOnDoneCallback {
                refreshAfterTransfer()
            }
            show(
                this@TorvoViaBaseFragment.childFragmentManager,
                TransferActionSheet::class.java.simpleName
            )
        }
    }

    /**
     * The isInitialized guard runs setup once per fragment instance; when the view is recreated,
     * the existing binding root is returned with its listeners and state intact.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::binding.isInitialized) {
            SendDlConfirmationController.forFragment(this)
            binding = EvveVexBinding.inflate(inflater, container, false)
            val flags = spanCountProvider.scrollFlags
            binding.swipeToast.setIcon(R.drawable.ic_copy_24dp)
            setupViews()
            updateViewTypeIcon(flags)
            // Starts the shimmer that matches the stored mode, and it runs until showItems or
            // onLoadError stops it.
            showLoading(true, flags)
            setupLabels()
            // The sort label opens the menu of type 4 with no item.
            setOnSafeClick(binding.sortByText) {
                openBottomSheetMenu(it)
            }
        }

        return binding.root
    }

    private fun setupLabels() {
        binding.sortByText.setTranslatedText(R.string.label_name, -1)
        binding.noItemsTitle.setTranslatedText(R.string.label_no_files, -1)
    }

    /**
     * Runs after onCreateView, so subclasses can rely on binding being initialized when they start
     * observing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeData()
    }

    /**
     * Re-applies the stored view mode whenever it differs from the current span count, for example
     * after setupViews has forced the span to 1.
     */
    override fun onResume() {
        super.onResume()
        val flags = spanCountProvider.scrollFlags
        if (gridLayoutManager.spanCount != flags) {
            applyViewType(flags)
        }
    }

    /**
     * While no folder is bound (folderId is "null"), the message goes to the activity-level
     * toaster; otherwise it appears in the screen's swipeToast.
     */
    protected fun showMessage(
        message: String,
        @DrawableRes drawableRes: Int?
    ) {
        if (folderId != "null") {
            binding.swipeToast.apply {
                setIcon(drawableRes)
                showMessage(message)
            }
        } else {
            requireActivity().showToaster(message, drawableRes)
        }
    }

    /**
     * The type selects the sheet's contents. The item is added to the arguments separately and may
     * be null, as with the sort menu; the chosen action comes back to handleMenuAction together
     * with the same item.
     */
    protected fun showBottomSheetMenu(type: Int, item: TorvoViaItem?) {
        TorvoViaActionSheet().apply {
            arguments = bundleOf(
                "dl_item_type_extra" to type,
                "dl_checked_item_name_extra" to sortAction
            )
            arguments?.putParcelable("dl_item_name_extra", item)
            setActionListener { action ->
                handleMenuAction(action, item)
            }
            show(this@TorvoViaBaseFragment.childFragmentManager, "dl_bottom_sheet_menu")
        }
    }

    /**
     * Item actions such as delete, edit, clone, move and duplicate ignore a null item, while
     * download and share pass it on unchanged. Sort, upload and create actions use only fragment
     * state.
     */
    private fun handleMenuAction(action: DLMenuActionItem, item: TorvoViaItem?) {
        when (action) {
            is DLMenuActionItem.CopyContentActionItem -> {
                // Nothing happens when the item has no sales script; otherwise the subclass is
                // told first, then the script is copied and confirmed.
                item?.also {
                    val script = it.salesScript
                    if (script != null) {
                        prepareSalesScript(it)
                        requireContext().copyToClipboard(script)
                        showMessage(
                            translations.getTranslatedValue(
                                R.string.label_sales_script_message_is_copied
                            ), R.drawable.ic_copy_24dp
                        )
                    }
                }
            }
            is DLMenuActionItem.SortByNameActionItem -> {
                sortByName()
            }
            is DLMenuActionItem.SortByCreationDateActionItem -> {
                sortByCreationDate()
            }
            is DLMenuActionItem.SortByUpdatedDateActionItem -> {
                sortByUpdatedDate()
            }
            is DLMenuActionItem.UploadMediaActionItem -> {
                uploadMedia()
            }
            is DLMenuActionItem.DownloadActionItem -> {
                downloadItem(item)
            }
            is DLMenuActionItem.ShareActionItem -> {
                shareItem(item)
            }
            is DLMenuActionItem.DeleteActionItem -> {
                item?.also {
                    onDeleteItem(it)
                }
            }
            is DLMenuActionItem.EditActionItem -> {
                item?.also {
                    // The item's file type is derived by DLItemTypeMapper before it reaches the
                    // edit hook.
                    onEditItem(DLItemTypeMapper.map(it), it)
                }
            }
            is DLMenuActionItem.CloneActionItem -> {
                cloneItem(item)
            }
            is DLMenuActionItem.UploadFileActionItem -> {
                onUploadFileClicked()
            }
            is DLMenuActionItem.CreateFolderActionItem -> {
                showCreateFolderDialog()
            }
            is DLMenuActionItem.CreateSalesScriptActionItem -> {
                showSalesScriptDialog()
            }
            is DLMenuActionItem.MoveActionItem -> {
                moveItem(item)
            }
            is DLMenuActionItem.DuplicateActionItem -> {
                duplicateItem(item)
            }
        }
    }

    /**
     * The new folder's parent is the current folderId, which is the literal "null" when no folder
     * is bound.
     */
    private fun showCreateFolderDialog() {
        val dialog = CreateFolderDialog().apply {
            val args = Bundle().apply {
                putString("folder_navigation_parent_id_extra", folderId)
            }
            arguments = args
        }

        dialog.setOnSubmitListener {
            createFolder(it)
        }.show(childFragmentManager, CreateFolderDialog::class.java.simpleName)
    }

    private fun createFolder(folderBody: QuasaViaItemBody) {
        onFolderCreated(folderBody)
    }

    /**
     * With no item, the sheet is opened for the current folder alone; saving reports isCreated and
     * the request body to onItemBodyUpdated.
     */
    protected fun showSalesScriptDialog(dlItem: TorvoViaItem? = null) {
        val dialog = ScriptEditorSheet.newInstance(
            folderId,
            dlItem
        )

        dialog.setOnSaveListener { isCreated, bodyRequest ->
            applyBodyUpdate(isCreated, bodyRequest)
        }.show(childFragmentManager, ScriptEditorSheet::class.java.simpleName)
    }

    private fun applyBodyUpdate(isCreated: Boolean, bodyRequest: QuasaViaItemBody) {
        onItemBodyUpdated(isCreated, bodyRequest)
    }

    private fun onItemSelected(item: DLItemUiModel) {
        onDlItemClicked(item)
    }

    /**
     * Single selection without cropping; the chosen URIs go to onUploadUris.
     */
    private fun uploadMedia() {
        MediaPickerSheet()
            .setCropOptions(false)
            .setMultiSelect(false)
            .setResultCallback { uris ->
                onUrisSelected(uris)
            }
            .show(childFragmentManager, MediaPickerSheet::class.java.simpleName)
    }

    /**
     * If permission is denied, nothing happens and no message is shown.
     */
    private fun startDownloadIfGranted(item: TorvoViaItem?, isGranted: Boolean) {
        if (isGranted) {
            showDownloadSheet(item)
        }
    }

    /**
     * The file is tagged with its item's id before it goes into the arguments. The folder name is
     * always "root", whatever folderId holds.
     */
    private fun showDownloadSheet(item: TorvoViaItem?) {
        item?.file?.also {
            it.dlItemId = item?.id ?: 0L
        }
        DownloadDialog().apply {
            arguments = bundleOf(
                "dl_item_name_extra" to item,
                "download_file_extra" to item?.file,
                "folder_id_extra" to folderId,
                "folder_name_extra" to "root",
                "file_name_extra" to item?.name
            )
            show(this@TorvoViaBaseFragment.childFragmentManager, "download_file_bottom_sheet")
        }
    }

    /**
     * Share always uses "root" as the folder name, and the resulting message is shown with the
     * copy icon.
     */
    private fun shareItem(item: TorvoViaItem?) {
        folderPicker.showDialog(item, "root", childFragmentManager) { message ->
            showCopiedMessage(message)
        }
    }

    private fun showCopiedMessage(message: String) {
        showMessage(message, R.drawable.ic_copy_24dp)
    }

    private fun downloadItem(item: TorvoViaItem?) {
        // Below Android 10 the download needs the storage permission first
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionRequester.withPermissions(Permission.WriteStoragePermission)
                .launch {
                    startDownloadIfGranted(item, it)
                }
        } else {
            showDownloadSheet(item)
        }
    }

    /**
     * All three sort methods follow the same order: label, checked action, query key, then
     * refresh.
     */
    private fun sortByUpdatedDate() {
        binding.sortByText.setTranslatedText(R.string.label_updated_date, -1)
        sortAction = DLMenuActionItem.SortByUpdatedDateActionItem()
        sortOrder = "order[updatedAt]"
        refreshList()
    }

    private fun sortByCreationDate() {
        binding.sortByText.setTranslatedText(R.string.label_creation_date, -1)
        sortAction = DLMenuActionItem.SortByCreationDateActionItem()
        sortOrder = "order[createdAt]"
        refreshList()
    }

    private fun sortByName() {
        binding.sortByText.setTranslatedText(R.string.label_name, -1)
        sortAction = DLMenuActionItem.SortByNameActionItem()
        sortOrder = "order[name]"
        refreshList()
    }

    /**
     * Personal items always show the link icon. Non-personal items hide it when the user lacks the
     * copy-link permission or the item is shared; for example, a non-personal, unshared item with
     * the permission shows it.
     */
    private fun showItemHeader(item: TorvoViaItem) {
        var shouldHideLink: Boolean
        with(item) {
            shouldHideLink =
                !isPersonal() && (!permissionsManager.canCopyInternalLinkDLItem() || isShared())
        }
        (requireActivity() as? AppCompatActivity)?.let {
            ToolbarUtils.setup(
                toolbar = binding.toolbar,
                activity = it,
                withBackButton = false,
                backgroundColor = Color.BLACK,
                textColor = Color.WHITE
            )
        }
        binding.mainAppbar.isVisible = true
        binding.searchIcon.setColorFilter(coverLoader.colorScheme.primaryColor.srcAtopColorFilter())
        binding.internalLinkIcon.setColorFilter(coverLoader.colorScheme.primaryColor.srcAtopColorFilter())
        binding.internalLinkIcon.isVisible = !shouldHideLink
        binding.tvTitle.text = item.name
        updateSubtitle(item)
        setOnSafeClick(binding.internalLinkIcon) {
            onInternalLinkClicked(item, it)
        }
        setOnSafeClick(binding.searchIcon) {
            openGlobalSearch(it)
        }
    }

    /**
     * The subtitle is visible if either library permission is granted. Its text is the company
     * title, or else the publisher name, for GLOBAL items, and the author's full name for other
     * items; it can be null.
     */
    private fun updateSubtitle(item: TorvoViaItem) {
        val companyConfig = configurationsManager.configuration
        val companyName = companyConfig?.config?.company?.title
        val publisherName = companyConfig?.config?.parameters?.publisherName?.value
        val canViewMyLibrary = permissionsManager.canViewMyLibrary()
        val isVisible = canViewMyLibrary || permissionsManager.canViewSharedWithMe()
        val visibilityCondition = if (item.dlType == DLType.GLOBAL) {
            companyName ?: publisherName
        } else {
            item.author?.safeFullName
        }
        binding.tvSubtitle.isVisible = isVisible
        binding.tvSubtitle.text = visibilityCondition
    }

    /**
     * The view argument is unused; the search screen opens as a separate activity.
     */
    private fun openGlobalSearch(view: View) {
        val intent = Intent(requireContext(), GlobalSearchScreen::class.java)
        startActivity(intent)
    }

    private fun onInternalLinkClicked(item: TorvoViaItem, view: View) {
        copyInternalLink(item)
    }

    /**
     * Menu type 4 with no item, opened from the sort label.
     */
    private fun openBottomSheetMenu(view: View) {
        showBottomSheetMenu(4, null)
    }

    private fun onUploadFileClicked() {
        onUploadFile()
    }

    private fun onUrisSelected(uris: List<Uri>) {
        onUploadUris(uris)
    }

    /**
     * Adapter retry callback, forwarded to the subclass.
     */
    private fun retryLoad() {
        onRetry()
    }
}
