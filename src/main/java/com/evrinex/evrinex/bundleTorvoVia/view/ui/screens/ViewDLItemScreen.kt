/*
 * Shows a single DL item in an Activity: it inflates the screen binding, subscribes to the view
 * model's LiveData, then asks the view model to load from the intent extras. Each UI state is
 * routed to a binder for details, the sales-script banner, one of several previews (rich text,
 * image, PDF, HTML, unavailable) or an error. The bottom bar and the "more" action sheet start
 * delete, edit, clone, move, share, download and copy flows. Outcomes go back to the caller
 * through setResult codes 10, 11 and 12, with the item or loaded data under "dl_item_name_extra".
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.BottomMenuAdapter
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import app.cover.CoverLoader
import app.cover.DLItemDialogShower
import app.ui.binding.ViewDlItemScreenBinding
import app.evvevex.DLItemViewModel
import app.zenvaren.DLItemUiState
import app.raltanix.SendDLPreviewUIModel
import app.ext.copyToClipboard
import app.ext.showToaster
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.torvovia.menu.ConfirmationDialog
import app.torvovia.menu.TorvoViaActionSheet
import app.torvovia.menu.DownloadDialog
import app.torvovia.menu.ItemEditDialog
import app.torvovia.menu.TransferActionSheet
import app.torvefen.ui.SendDlConfirmationController
import torvovia.folder.ScriptEditorSheet
import app.galralin.GalraLinSheet
import app.sharing.state.ToastMessage
import app.state.UiState
import app.util.FactoryWrapper
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.DLType
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLBottomMenuItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import java.io.InputStream

class ViewDLItemScreen : GamifiedActivity() {
    private lateinit var binding: ViewDlItemScreenBinding
    /**
     * Assigned only in bindItem and read only for naming the screen view. Every action reads
     * viewModel.currentItem instead.
     */
    private var currentItem: TorvoViaItem? = null
    private val viewModel: DLItemViewModel by viewModel()
    private val webViewHelper : FactoryWrapper by inject()
    private val previewer : CoverLoader by inject()
    private val shareHelper = DLItemDialogShower()
    /**
     * Returned by shouldLogScreenView, so screen-view logging follows this flag.
     */
    private var backEnabled = true
    /**
     * Created on first access. bindItem attaches it to the bottom bar and updateBottomBar feeds it
     * lists, and each tap goes to onBottomMenuItemClicked.
     */
    private val adapter by lazy { BottomMenuAdapter(::onBottomMenuItemClicked) }

    override fun shouldLogScreenView(): Boolean = backEnabled

    /**
     * Ignores the given name and logs "name (id)", e.g. "Brochure (42)". Nothing is logged until
     * bindItem has set currentItem, and a null name is concatenated as "null".
     */
    override fun logScreenView(screenName: String?) {
        currentItem?.let {
            super.logScreenView(it.name + " (" + it.id + ")")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SendDlConfirmationController.forActivity(this)
        binding = ViewDlItemScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Observers are registered before loadFromBundle runs, so states emitted while loading
        // reach the handlers below.
        observeViewModel()
        viewModel.loadFromBundle(intent.extras)
        setupToolbar()
    }

    private fun observeViewModel() {
        observeActivity(viewModel.uiStateLiveData, this, ::handleScreenState)
        observeSingleActivity(viewModel.menuItems, this, ::updateBottomBar)
        // Any delete result ends the screen through returnItemName.
        observeSingleActivity(viewModel.deleteResult, this) { returnItemName() }
        observeSingleActivity(viewModel.errorEvents, this) { handleEventMessage(ToastMessage.Error(it)) }
        observeActivity(viewModel.loadStateLiveData, this, ::handleShimmerState)
        observeSingleActivity(viewModel.shareLink, this, ::showSuccessToast)
    }

    private fun handleScreenState(state: DLItemUiState) {
        handleViewState(state)
    }

    private fun handleViewState(state: DLItemUiState) {
        // Details and SalesScript leave the loading indicator untouched. The preview and error
        // branches hide it, and the PDF branch hides it only when the PDF finishes loading or
        // fails.
        when (state) {
            is DLItemUiState.Details -> bindItem(state.item)
            is DLItemUiState.SalesScript -> showSalesScript(state.item)
            is DLItemUiState.Preview -> handlePreviewState(state)
            is DLItemUiState.Error -> showError3(state.message)
            DLItemUiState.Loading -> setLoading(true)
        }
    }

    private fun handlePreviewState(state: DLItemUiState.Preview) {
        // post defers logViewItem until after the current message is handled, so each Preview
        // emission logs one view after the matching preview below has been set up.
        binding.root.post { reloadItem() }
        when (state) {
            is DLItemUiState.Preview.Rich -> showRichText(state.model)
            is DLItemUiState.Preview.Image -> showImagePreview(state.url)
            is DLItemUiState.Preview.Pdf -> showPdf(state.stream)
            is DLItemUiState.Preview.HtmlFullWidth -> showHtmlContent(state.html, true)
            is DLItemUiState.Preview.HtmlWithMargins -> showHtmlContent(state.html, false)
            is DLItemUiState.Preview.Unavailable -> showUnavailablePreview(state.message)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setupToolbar(
            this,
            false,
            appColorScheme.toolbarColor(),
        )
        binding.swipeToast.setIcon(R.drawable.ic_copy_24dp)
    }

    private fun reloadItem() {
        viewModel.logViewItem()
    }

    private fun handleShimmerState(state: UiState<*>) {
        // The shimmer runs only while the state is Loading. A Loaded state also stores result code
        // 11 with its data, but the screen stays open; a later setResult before finish replaces
        // it.
        binding.shimmerEdit.setShimmerActive(state is UiState.Loading)
        if (state is UiState.Loaded<*>) {
            val data = Intent()
            data.putExtras(
                bundleOf(
                    "dl_item_name_extra" to state.data
                )
            )
            setResult(11, data)
        }
    }

    private fun handleMenuAction(menuItem: DLMenuActionItem, item: TorvoViaItem?) {
        when (menuItem) {
            is DLMenuActionItem.DeleteActionItem ->
                item?.let {
                    // Puts the item name (empty when null) in place of the placeholder text, with
                    // case-sensitive matching. Deletion starts only when the dialog is confirmed.
                    ConfirmationDialog.newInstance(
                        translationsManager.getTranslationValueByKey(R.string.question_delete_file).replace(
                            ContextCompat.getString(this, R.string.placeholder_name),
                            it.name ?: "",
                            false
                        ),
                        translationsManager.getTranslationValueByKey(R.string.button_delete)
                    ).setConfirmListener { deleteItem(it) }
                        .show(supportFragmentManager, ConfirmationDialog::class.java.simpleName)
                }

            is DLMenuActionItem.EditActionItem -> item?.let { editItem() }
            is DLMenuActionItem.CloneActionItem -> item?.let { viewModel.clonePersonalItem(it) }
            is DLMenuActionItem.CopyContentActionItem -> {
                // Reads the script from the view model rather than from the item parameter.
                // Without a script nothing is copied or shown.
                val salesScript = viewModel.currentItem?.salesScript
                if (salesScript != null) {
                    viewModel.copySalesScript()
                    copyToClipboard(salesScript)
                    showToast(
                        translationsManager.getTranslatedValue(R.string.label_sales_script_message_is_copied),
                        R.drawable.ic_copy_24dp
                    )
                }
            }

            is DLMenuActionItem.MoveActionItem -> item?.let {
                // The move key makes onTransferDone set result 12 when the sheet reports
                // completion.
                transferItem(
                    it,
                    "transfer_action_move_key"
                )
            }

            else -> Unit
        }
    }

    private fun deleteItem(item: TorvoViaItem) {
        viewModel.deletePersonalItem(item.id)
    }

    private fun editItem() {
        // Script items open the script editor with the parent id as a string, using the literal
        // "null" when there is no parent. Other types open ItemEditDialog, and if the mapper
        // returns null nothing opens. Both save paths call editPersonalItem with the body's
        // identifier.
        val item = viewModel.currentItem
        if (item != null) {
            val type = DLItemTypeMapper.map(item)
            type?.let {
                if (it == FileType.SCRIPT) {
                    val unitId: String = viewModel.currentItem?.parentId?.toString() ?: "null"

                    ScriptEditorSheet.newInstance(unitId, viewModel.currentItem)
                        .setOnSaveListener { _, quasaViaItemBody ->
                            viewModel.editPersonalItem(
                                quasaViaItemBody.identifier,
                                quasaViaItemBody
                            )
                        }
                        .show(
                            supportFragmentManager,
                            ScriptEditorSheet::class.java.simpleName
                        )
                } else {
                    ItemEditDialog.newInstance(item)
                        .setSubmitListener { quasaViaItemBody ->
                            viewModel.editPersonalItem(
                                quasaViaItemBody.identifier,
                                quasaViaItemBody
                            )
                        }
                        .show(supportFragmentManager, ItemEditDialog::class.java.simpleName)
                }
            }
        }
    }

    private fun updateBottomBar(items: List<DLBottomMenuItem>) {
        // With three items the grid gets three spans, one row with one column each. An empty list
        // hides the bar and divider and leaves the span count as it was, because GridLayoutManager
        // rejects a span count below 1.
        binding.rvBottomBar.setVisibility(if (items.isEmpty()) View.GONE else View.VISIBLE)
        binding.divider.setVisibility(if (items.isEmpty()) View.GONE else View.VISIBLE)
        if (!items.isEmpty()) {
            (binding.rvBottomBar.layoutManager as? GridLayoutManager)?.spanCount = items.size
        }
        adapter.submitList(items)
    }

    private fun onBottomMenuItemClicked(item: DLBottomMenuItem) {
        when (item) {
            is DLBottomMenuItem.Share -> shareHelper.showDialog(
                viewModel.currentItem,
                viewModel.currentItem?.parentName,
                supportFragmentManager
            ) { showCopiedToast(it) }

            is DLBottomMenuItem.Download -> requestDownload()
            is DLBottomMenuItem.Duplicate -> viewModel.currentItem?.let {
                // Duplicate goes through the transfer sheet with the clone key, while the menu's
                // CloneActionItem calls clonePersonalItem directly.
                transferItem(
                    it,
                    "transfer_action_clone_key"
                )
            }

            is DLBottomMenuItem.Edit -> editItem()
            is DLBottomMenuItem.More -> showMoreMenu(item)
            is DLBottomMenuItem.CopyContent -> {
                val salesScript = viewModel.currentItem?.salesScript
                if (salesScript != null) {
                    viewModel.copySalesScript()
                    copyToClipboard(salesScript)
                    showToast(
                        translationsManager.getTranslatedValue(R.string.label_sales_script_message_is_copied),
                        R.drawable.ic_copy_24dp
                    )
                }
            }
        }
    }

    private fun showMoreMenu(more: DLBottomMenuItem.More) {
        val item = viewModel.currentItem
        if (item != null) {
            val type = DLItemTypeMapper.map(item)
            type?.let {
                // The sheet receives the mapped type, the current item and the prebuilt action
                // list carried by the More entry. A picked action returns through handleMenuAction
                // with the view model's current item.
                TorvoViaActionSheet()
                    .apply {
                        arguments = bundleOf(
                            "dl_item_type_extra" to it
                        )
                        arguments?.putParcelable("dl_item_name_extra", viewModel.currentItem)
                        viewModel.currentItem.let {
                            arguments?.putParcelableArrayList(
                                "dl_prebuilt_menu_extra",
                                more.actions
                            )
                        }
                        setActionListener { menuItem -> handleMenuItemSelected(menuItem) }
                    }
                    .show(supportFragmentManager, "dl_bottom_sheet_menu")
            }
        }
    }

    private fun handleMenuItemSelected(item: DLMenuActionItem) {
        handleMenuAction(item, viewModel.currentItem)
    }

    /**
     * Returns code 10 with the current item under the name extra and closes the screen.
     */
    private fun returnItemName() {
        val data = Intent()
        val bundle = bundleOf(
            "dl_item_name_extra" to viewModel.currentItem
        )
        data.putExtras(bundle)
        setResult(10, data)
        finish()
    }

    private fun showCopiedToast(message: String) {
        showToast(message, R.drawable.ic_copy_24dp)
    }

    private fun requestDownload() {
        // Below Android Q the write-storage permission is requested first and a denial downloads
        // nothing. On Q and later the download starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            componentHelper.withPermissions(Permission.WriteStoragePermission)
                .launch { downloadIfGranted(it) }
        } else {
            downloadFile()
        }
    }

    private fun downloadIfGranted(hasPermission: Boolean) {
        if (hasPermission) {
            downloadFile()
        }
    }

    private fun downloadFile() {
        // Stops if no item is loaded. The item's id is written into its file object before both
        // are put in the dialog arguments.
        val item = viewModel.currentItem ?: return
        DownloadDialog()
            .apply {
                val bundle = Bundle()
                val file = item.file
                file?.dlItemId = item.id
                bundle.putParcelable("dl_item_name_extra", item)
                bundle.putParcelable("download_file_extra", file)
                bundle.putString("folder_name_extra", item.parentName)
                bundle.putString("folder_id_extra", item.parentId?.toString())
                bundle.putString("file_name_extra", item.name)
                arguments = bundle
            }.show(supportFragmentManager, "download_file_bottom_sheet")
    }

    /**
     * The action key goes both into the sheet arguments and into the completion callback.
     */
    private fun transferItem(item: TorvoViaItem, action: String) {
        TransferActionSheet().apply {
            arguments = bundleOf(
                "dl_item_name_extra" to item,
                "transfer_action_extra" to action
            )
        }.setOnDoneCallback { onTransferDone(action) }
            .show(supportFragmentManager, TransferActionSheet::class.java.simpleName)
    }

    private fun setupWebView() {
        binding.webView.apply {
            // Attached again on every HTML preview. The chrome client below swaps the web view
            // with the fullscreen container.
            webViewHelper.attachWebView(this, componentHelper, supportFragmentManager)
            setupWebChromeClient(this, binding.flWebViewFull)
        }
    }

    private fun setupWebChromeClient(webView: WebView, fullscreenContainer: ViewGroup) {
        webView.webChromeClient = object : WebChromeClient() {
            // Reverses onShowCustomView: hides and empties the container and shows the web view
            // again.
            override fun onHideCustomView() {
                super.onHideCustomView()
                fullscreenContainer.visibility = View.GONE
                fullscreenContainer.removeAllViews()
                webView.visibility = View.VISIBLE
            }

            override fun onShowCustomView(
                view: View?,
                callback: CustomViewCallback?
            ) {
                super.onShowCustomView(view, callback)
                webView.visibility = View.GONE
                // Clearing the container before adding keeps at most one custom view in it. A null
                // view still hides the web view and shows an empty container.
                fullscreenContainer.removeAllViews()
                if (view != null) {
                    fullscreenContainer.addView(view)
                }
                fullscreenContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun handleEventMessage(message: ToastMessage) {
        // Only error messages are shown, and any other ToastMessage is ignored.
        if (message is ToastMessage.Error) {
            showToaster(message.title, message.iconRes)
        }
    }

    private fun onTransferDone(action: String) {
        // Only a finished move sets code 12. A finished clone leaves the result as it was.
        if (action == "transfer_action_move_key") {
            setResult(12)
        }
    }

    private fun showSalesScript(item: TorvoViaItem) {
        val type = DLItemTypeMapper.map(item)
        // Hidden when the script is null or blank, e.g. "   ", or when the item maps to SCRIPT,
        // whose script is edited in ScriptEditorSheet.
        val salesScript = item.salesScript.takeUnless { it == null || type == FileType.SCRIPT || it.isBlank() }
        if (salesScript != null) {
            showScriptMessage(salesScript)
        } else {
            binding.tvPreviewScriptMessage.setVisibility(View.GONE)
        }
    }

    private fun showSuccessToast(title: String) {
        showToaster(title, R.drawable.ic_check_white_24dp)
        // A share link also sets result 12 without closing the screen.
        setResult(12)
    }

    private fun showUnavailablePreview(message: String) {
        setLoading(false)
        binding.llPreviewUnavailable.setVisibility(View.VISIBLE)
        binding.tvPreviewUnavailable.text =
            translationsManager.getTranslatedValue(R.string.message_preview_unavailable)
        binding.btnDownloadFile.text =
            translationsManager.getTranslatedValue(R.string.label_download_to_preview)
        binding.btnDownloadFile.setOnSafeClick(::retryDownload)
        // The message text is passed as the cover URL and drawn as a document cover, sized to the
        // image view's layout width and height.
        previewer.setCoverUrl(
            message,
            binding.ivPreviewUnavailable,
            FileType.DOCUMENT,
            binding.ivPreviewUnavailable.layoutParams.width,
            binding.ivPreviewUnavailable.layoutParams.height
        )
    }

    /**
     * Tapping the button runs the same permission-aware flow as the bottom-bar download.
     */
    private fun retryDownload(v: View) {
        requestDownload()
    }

    private fun showRichText(model: SendDLPreviewUIModel) {
        setLoading(false)
        binding.svPreviewRoot.visibility = View.VISIBLE
        binding.tvPreviewRich.text = model.formattedScriptText
        binding.tvPreviewRich.setTextColor(appColorScheme.textColor())
        binding.tvPreviewRich.background = previewer.createPreviewBackground()
        // LinkMovementMethod makes spans with links in the formatted text respond to taps.
        binding.tvPreviewRich.movementMethod = LinkMovementMethod()
        binding.tvPreviewRich.setLinkTextColor(schemeAccentColor)
    }

    private fun showImagePreview(urlFile: String) {
        setLoading(false)
        binding.ivDlFile.visibility = View.VISIBLE
        binding.ivDlFile.setOnSafeClick { openImage(urlFile) }
        previewer.setCoverUrl(
            urlFile,
            binding.ivDlFile,
            FileType.IMAGE,
            binding.ivDlFile.layoutParams.width,
            binding.ivDlFile.layoutParams.height,
            true
        )
    }

    private fun openImage(urlFile: String) {
        openExternalImage(urlFile)
    }

    private fun openExternalImage(urlFile: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(Uri.parse(urlFile), "image/*")
        startActivity(intent)
    }

    private fun showPdf(stream: InputStream) {
        binding.pdfView.visibility = View.VISIBLE
        // The loading indicator stays visible until loadComplete or onError fires, and onError
        // passes a null message when the throwable has none.
        binding.pdfView.fromStream(stream)
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(totalPages: Int) {
                    setLoading(false)
                }
            })
            .onError(object : OnErrorListener {
                override fun onError(t: Throwable?) {
                    showError3(t?.message)
                }
            })
            .load()
    }

    private fun showHtmlContent(html: String, fullWidth: Boolean) {
        val webView = binding.webView
        if (fullWidth) {
            // updateLayoutParams reassigns the params, so the zero height is applied to the view.
            webView.updateLayoutParams<ViewGroup.LayoutParams> { height = 0 }
        } else {
            val margins = webView.layoutParams as ViewGroup.MarginLayoutParams
            // Uses the negated start and end values as left and right margins, e.g. start 16 and
            // end 16 become -16 and -16, while top and bottom stay unchanged.
            margins.setMargins(
                -margins.marginStart,
                margins.topMargin,
                -margins.marginEnd,
                margins.bottomMargin
            )
        }

        setupWebView()
        setLoading(false)
        webView.visibility = View.VISIBLE
        // With a null base URL the HTML is loaded as UTF-8 text.
        webView.loadDataWithBaseURL(
            null, html,
            "text/html; charset=utf-8", "UTF-8", null
        )
    }

    private fun setDescription(item: TorvoViaItem) {
        val type = DLItemTypeMapper.map(item)
        // Web docs, PDFs and scripts keep the description view as it was. For other types
        // setTextOrHide gets the item's description.
        if (type == FileType.WEB_DOC || type == FileType.PDF || type == FileType.SCRIPT)
            return

        binding.tvFileDescription.setTextOrHide(item.description)
    }

    private fun setLoading(isLoading: Boolean) {
        // Controls both the spinner and the shimmer overlay together.
        binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.shimmerLoading.root.setShimmerActive(isLoading)
    }

    private fun showError3(message: String?) {
        setLoading(false)
        showError(message)
    }

    private fun showToast(message: String, iconRes: Int) {
        // The icon is replaced on every call. setupToolbar only sets the initial copy icon.
        binding.swipeToast.setIcon(iconRes)
        binding.swipeToast.showMessage(message)
    }

    private fun showScriptMessage(message: String) {
        binding.tvPreviewScriptMessage.apply {
            // The banner shows newlines as spaces, e.g. "a\nb" becomes "a b", while the info sheet
            // receives the original text.
            this.text = message.replace("\n", " ", false)
            this.setTextColor(appColorScheme.textColor())
            this.background = previewer.createPreviewBackground()
            this.setOnSafeClick {
                showInfoDialog(message)
            }
            this.visibility = View.VISIBLE
        }

    }

    private fun showInfoDialog(message: String) {
        GalraLinSheet.newInstance(message)
            .show(supportFragmentManager, GalraLinSheet::class.java.simpleName)
    }

    private fun bindItem(item: TorvoViaItem) {
        // Global items use the company title, or the publisher name when the title is null. Other
        // types use the author's full name. The subtitle is set only when the user can view their
        // own library or items shared with them.
        val companyTitle = configurationsManager.getConfiguration()?.config?.company?.title
        val publisherName = configurationsManager.getConfiguration()?.config?.parameters?.publisherName?.value

        val canSeeSubtitle =
            permissionsManager.canViewMyLibrary() || permissionsManager.canViewSharedWithMe()
        val subtitle = when (item.dlType) {
            DLType.GLOBAL -> companyTitle ?: publisherName
            else -> item.author?.safeFullName
        }
        binding.toolbar.title = item.name
        if (canSeeSubtitle) {
            binding.toolbar.setSubtitleTextColor(appColorScheme.subtitleColor())
            binding.toolbar.subtitle = subtitle
        }
        // Attaches the adapter again on every Details state.
        binding.rvBottomBar.setAdapter(adapter)
        setDescription(item)
        showSalesScript(item)
        // Keep current item for the screen view name
        currentItem = item
        // Ensure screen view per item is triggered when resumed with new item
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            logScreenViewIfEnabled()
        }
    }

}
