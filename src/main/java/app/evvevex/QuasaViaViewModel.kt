/*
 * Keeps the item list of one parent folder in step with an uploader. New or edited bodies become
 * entries in items and are queued with the uploader. refreshAll then subscribes to the progress
 * and result flows of those entries. Those flows push models into updateChannel, whose collector
 * caches them by key and merges them into items at most once per pageSize milliseconds under the
 * mutex before posting openEvents. Once the uploader has no active uploads left for the parent,
 * setItemsWithUpdate posts one summary message and clears the counts. Other calls delete, clone,
 * open and reorder items or build sharing links, and report failures through errorMessage.
 */
package app.evvevex

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.cover.CommonDLDependencies
import app.cover.QuasaViaItemMapper
import app.contacts.mapping.FileType
import app.contacts.mapping.getDLItemType
import quasavia.upload.QuasaViaItemUploader
import app.sharing.state.DLItemUiModel
import app.sharing.state.DLMessage
import app.sharing.state.UploadStatus
import app.util.SingleLiveEvent
import app.util.FileResolver
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.CloneQuasaViaItem
import com.evrinex.core.torvovia.intercator.DeleteQuasaViaItem
import com.evrinex.core.torvovia.intercator.GenerateInternalLink
import com.evrinex.core.torvovia.intercator.GetQuasaViaItem
import com.evrinex.core.torvovia.intercator.GetQuasaViaItems
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedHashMap

/**
 * The list state edited here, items and openEvents, is shared with EvveVexViewModel, and every
 * uploader query is scoped to getParentId().
 */
class QuasaViaViewModel(
    commonDLDependencies: CommonDLDependencies,
    private val realPathUtil: FileResolver,
    private val getQuasaViaItems: GetQuasaViaItems,
    private val deleteQuasaViaItem: DeleteQuasaViaItem,
    private val quasaViaUtil: QuasaViaItemMapper,
    private val dlUploadManager: QuasaViaItemUploader,
    private val cloneQuasaViaItem: CloneQuasaViaItem,
    private val generateInternalLink: GenerateInternalLink,
    private val getQuasaViaItem: GetQuasaViaItem,
) : EvveVexViewModel(commonDLDependencies) {
    private val messageLiveData = SingleLiveEvent<DLMessage>()
    private val cloneLiveData = SingleLiveEvent<String>()
    private val retryLiveData = SingleLiveEvent<Pair<DLItemUiModel, Boolean>>()
    private val sharingLinkLiveData = SingleLiveEvent<String>()
    /**
     * tryEmit never suspends: once 100 updates are buffered the oldest is dropped, and with no
     * collector subscribed there is no replay, so updates emitted then are lost.
     */
    private val updateChannel = MutableSharedFlow<DLItemUiModel>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Pending updates keyed by body identifier, or by id when there is no body; a later update for
     * the same key overwrites the earlier one.
     */
    private val cache = LinkedHashMap<Long, DLItemUiModel>()
    /**
     * Guards the read, merge and reassignment of items in the batching job.
     */
    private val mutex = Mutex()
    /**
     * Sampling period in milliseconds for publishUploadIds, chosen by pageSizeOf from the size of
     * the last batch passed to uploadInit.
     */
    private var pageSize = 100L
    /**
     * These jobs are held so that refreshAll can cancel the previous collectors.
     */
    private var uploadJob: Job? = null
    private var progressJob: Job? = null
    private var resultsJob: Job? = null

    fun getSharingLinkLiveData(): SingleLiveEvent<String> {
        return sharingLinkLiveData
    }

    fun getCloneLiveData(): SingleLiveEvent<String> {
        return cloneLiveData
    }

    fun getRetryLiveData(): SingleLiveEvent<Pair<DLItemUiModel, Boolean>> {
        return retryLiveData
    }

    /**
     * Reuses the item's stored link when present; otherwise asks the server for one, and a success
     * with null data ends without posting anything.
     */
    fun createSharingLink(dlItem: TorvoViaItem) {
        when (val link = dlItem.internalSharingLink) {
            null -> {
                viewModelScope.launch {
                    when (val response = generateInternalLink.invoke(dlItem.id)) {
                        is ExecutionResult.Success -> {
                            val result = response.data ?: return@launch
                            sharingLinkLiveData.value = buildInternalLink(result)
                        }

                        is ExecutionResult.ApiError -> {
                            errorMessage.value = response.modifiedResponse
                        }

                        is ExecutionResult.NetworkError -> {
                            errorMessage.value = response.errorMessage
                        }
                    }
                }
            }

            else -> {
                sharingLinkLiveData.value = buildInternalLink(link)
            }
        }
    }

    override fun openItem(dlItemUIModel: DLItemUiModel) {
        // Returning inside forEach leaves openItem entirely, so navigation is suppressed
        // while any item is selected.
        if (!openEvents.value.isNullOrEmpty()) {
            openEvents.value?.forEach { item ->
                if (item.selected) return
            }
        }
        super.openItem(dlItemUIModel)
    }

    fun getMessageLiveData(): SingleLiveEvent<DLMessage> {
        return messageLiveData
    }

    /**
     * A body whose cover exceeds the mapper's limit is rejected with a size-limit message;
     * submitBody below queues without this check.
     */
    fun uploadNewBody(body: QuasaViaItemBody) {
        if (quasaViaUtil.isWithinCoverLimit(body.cover)) {
            uploadInit(listOf(body))
        } else {
            messageLiveData.postValue(quasaViaUtil.sizeLimitError(true))
        }
    }

    fun updateExistingBody(body: QuasaViaItemBody) {
        if (quasaViaUtil.isWithinCoverLimit(body.cover)) {
            updateBody(body)
        } else {
            messageLiveData.postValue(quasaViaUtil.sizeLimitError(true))
        }
    }

    fun submitBody(update: Boolean, body: QuasaViaItemBody) {
        if (update) {
            updateBody(body)
        } else {
            uploadInit(listOf(body))
        }
    }

    /**
     * Maps the bodies to models, appends them to items, picks the sampling period, queues them,
     * then resubscribes so the new entries' flows are collected.
     */
    private fun uploadInit(items: List<QuasaViaItemBody>) {
        viewModelScope.launch {
            val uiModels = items.map { body ->
                quasaViaUtil.toTorvoViaItem(body)
            }
            replaceItems(uiModels)
            // Set before refreshAll, since publishUploadIds reads pageSize when it starts
            // sampling.
            pageSize = pageSizeOf(items)
            dlUploadManager.enqueueAll(uiModels)
            refreshAll()
        }
    }

    /**
     * Does nothing when no listed item has the body's identifier; the UPDATING status set here is
     * what lets setItemsWithUpdate choose the updated message.
     */
    private fun updateBody(body: QuasaViaItemBody) {
        val itemUIModel =
            items.firstOrNull { it.id == body.identifier } ?: return
        // The current preview is only kept when the body carries both a cover and its uri
        val keepPreview = body.cover != null && body.coverUri != null
        val updated = itemUIModel.copy(
            imageUrl = if (keepPreview) itemUIModel.imageUrl else null,
            coverUri = body.coverUri,
            progress = null,
            body = body,
            uploadStatus = UploadStatus.UPDATING,
        )
        replaceItemById(body.identifier, updated)
        dlUploadManager.enqueueAll(listOf(updated), isUpdate = true)
        refreshAll()
    }

    private fun publishUploadFiles() {
        // The uploader's entries are read once here, so entries queued after this call are not
        // collected until refreshAll runs again.
        val flows = dlUploadManager.getEntriesByParent(getParentId()).map { it.progressFlow }
        progressJob?.cancel()
        // Runs on Dispatchers.IO but only calls tryEmit; distinctUntilChanged drops a model equal
        // to the one just before it in the merged stream.
        progressJob = viewModelScope.launch(Dispatchers.IO) {
            merge(*flows.toTypedArray())
                .distinctUntilChanged()
                .collect { sendItem(it) }
        }
    }

    private fun publishUploadIds() {
        uploadJob?.cancel()
        uploadJob = viewModelScope.launch {
            // Updates are cached by id and applied to the list in batches, at most once per period
            updateChannel
                .onEach { uiModel ->
                    val id = uiModel.body?.identifier ?: uiModel.id
                    cache[id] = uiModel
                }
                .sample(pageSize)
                .collect {
                    // The sampled value itself is ignored: every update cached since the last
                    // batch is applied, items without one keep their model, and the order of items
                    // is kept.
                    val updated = mutex.withLock {
                        val merged = items.map { item ->
                            val id = item.body?.identifier ?: item.id
                            cache[id] ?: item
                        }
                        items = merged.toMutableSet()
                        merged
                    }
                    openEvents.postValue(updated)
                    // Clearing after posting means each cached update is applied once and the next
                    // batch starts empty.
                    cache.clear()
                }
        }
    }

    private fun collectUploadResults() {
        // Each result pairs an ExecutionResult with the model that was queued; a success replaces
        // it with the server item, and an error marks it with the error text.
        val flows = dlUploadManager.getEntriesByParent(getParentId()).map { it.flow }
        resultsJob?.cancel()
        resultsJob = viewModelScope.launch {
            merge(*flows.toTypedArray()).collect { (result, uiModel) ->
                when (result) {
                    is ExecutionResult.Success<*> -> addNewItem(result.data as TorvoViaItem, uiModel)
                    is ExecutionResult.ApiError -> refreshItem(uiModel, result.modifiedResponse)
                    is ExecutionResult.NetworkError -> refreshItem(uiModel, result.errorMessage)
                }
            }
        }
    }

    /**
     * Each job, the batching job and the two collectors, is cancelled before it is restarted.
     */
    private fun refreshAll() {
        collectUploadResults()
        publishUploadFiles()
        publishUploadIds()
    }

    /**
     * Skips the item when it is no longer listed or the uploader has no status for it; otherwise
     * it clears progress, takes the uploader's status, stores the error text and lets
     * setItemsWithUpdate decide whether a summary is due.
     */
    private fun refreshItem(uiModel: DLItemUiModel, url: String?) {
        val position = items.indexOfFirst { it.id == uiModel.id }
        if (position != -1) {
            val status = dlUploadManager.getEntry(uiModel.id)?.uiModel?.status
            if (status != null) {
                // position comes from indexOfFirst over the same items, so toList() indexes the
                // same element.
                val updated = items.toList()[position].copy(
                    progress = null,
                    uploadStatus = status,
                    errorMessage = url,
                )
                updateChannel.tryEmit(updated)
                setItemsWithUpdate(isFolder = uiModel.item?.isFolder == true, updatedFolder = url)
            }
        }
    }

    private fun sendItem(uiModel: DLItemUiModel) {
        updateChannel.tryEmit(uiModel)
    }

    /**
     * The server item keeps the preview's coverUri and body, so publishUploadIds matches it by the
     * preview's body identifier and it overwrites that listed entry.
     */
    private fun addNewItem(uploadedItem: TorvoViaItem, preview: DLItemUiModel) {
        val updatedModel = uploadedItem.toUIModel(UploadStatus.NORMAL).copy(
            item = uploadedItem,
            coverUri = preview.coverUri,
            body = preview.body,
        )
        updateChannel.tryEmit(updatedModel)
        val isNewScript = uploadedItem.getDLItemType() == FileType.SCRIPT
        setItemsWithUpdate(
            isFolder = uploadedItem.isFolder,
            isNewScript = isNewScript,
            updatedFolder = null,
            lastStatus = preview.status
        )
    }

    /**
     * Acts only once the parent has no active uploads and at least one success or failure is
     * recorded, so a batch produces one message. An update outranks script and folder messages,
     * and those outrank the counts. Example: 3 successes and 1 failure after a plain upload give
     * uploadResultMessage(1, 3), and 0 successes with 2 failures give uploadCompleteMessage(2).
     */
    private fun setItemsWithUpdate(
        isFolder: Boolean = false,
        isNewScript: Boolean = false,
        updatedFolder: String? = null,
        lastStatus: UploadStatus? = UploadStatus.NORMAL,
    ) {
        if (!dlUploadManager.hasActiveUploads(getParentId())) {
            val wasUpdate = lastStatus == UploadStatus.UPDATING
            val successCount = dlUploadManager.countSuccesses(getParentId())
            val failureCount = dlUploadManager.countFailures(getParentId())
            if (successCount != 0 || failureCount != 0) {
                val message = when {
                    wasUpdate -> quasaViaUtil.updatedMessage(isFolder, isNewScript)
                    else -> when {
                        isNewScript -> quasaViaUtil.salesScriptCreatedMessage()
                        isFolder -> quasaViaUtil.folderCreatedMessage()
                        successCount > 0 && failureCount == 0 ->
                            quasaViaUtil.uploadSuccessMessage(updatedFolder)

                        successCount > 0 && failureCount != 0 ->
                            quasaViaUtil.uploadResultMessage(failureCount, successCount)

                        else -> quasaViaUtil.uploadCompleteMessage(failureCount)
                    }
                }
                messageLiveData.postValue(message)
                // Clearing the counts keeps the next batch from repeating this message.
                dlUploadManager.clearResults(getParentId())
            }
        }
    }

    /**
     * Appends every uploader entry for this parent except those whose id matches a selected item,
     * then resubscribes; with no entries nothing changes.
     */
    private fun pruneUnselectedItems() {
        viewModelScope.launch {
            val uploadStates = dlUploadManager.getEntriesByParent(getParentId())
                .map { it.uiModel }
            if (uploadStates.isNotEmpty()) {
                val updatedErrorUploads = items
                    .filter { it.selected }
                replaceItems(
                    uploadStates
                        .filter { upload ->
                            updatedErrorUploads.none { it.id == upload.id }
                        }
                )
                refreshAll()
            }
        }
    }

    /**
     * Keeps the current items and appends uiModels after them, then posts the combined list.
     */
    private fun replaceItems(uiModels: List<DLItemUiModel>) {
        val current = items.toMutableList()
        items.clear()
        current.addAll(uiModels)
        items.addAll(current)
        openEvents.postValue(current)
    }

    /**
     * An unknown id is ignored and nothing is posted; a known one is replaced in place, keeping
     * its position.
     */
    private fun replaceItemById(id: Long, uiModel: DLItemUiModel) {
        val index = items.indexOfFirst { it.id == id }
        if (index != -1) {
            val updated =
                items.map { if (it.id == id) uiModel else it }
            items = updated.toMutableSet()
            openEvents.postValue(items.toList())
        }
    }

    private fun pageSizeOf(items: List<QuasaViaItemBody>): Long {
        // Bigger batches get a longer sampling period: 12 bodies fall in 11..15 and give 300 ms,
        // while 0 bodies fall to else and give 1000.
        val candidatePageSize = when (items.size) {
            in 1..5 -> 100
            in 6..10 -> 200
            in 11..15 -> 300
            in 16..20 -> 500
            else -> 1000
        }
        return candidatePageSize.toLong()
    }

    /**
     * Cancels a running update and returns the entry to NORMAL without its new cover, then checks
     * whether a summary message is due.
     */
    private fun retryUpdate(id: Long) {
        dlUploadManager.cancelEntry(id)
        val uiModel = items.firstOrNull { it.id == id } ?: return
        replaceItemById(id, uiModel.copy(coverUri = null, uploadStatus = UploadStatus.NORMAL))
        setItemsWithUpdate()
    }

    /**
     * Cancels a queued or running upload and drops it from the list.
     */
    private fun retryUpload(id: Long) {
        dlUploadManager.cancelEntry(id)
        removeItem(id)
        setItemsWithUpdate()
    }

    private fun removeItem(id: Long) {
        items.removeIf { it.id == id }
        openEvents.postValue(items.toList())
    }

    /**
     * isFolder is read before the request because removeItem drops the entry; deleting a folder
     * also clears uploader entries whose parent is that folder's id. The Job is returned so a
     * caller can wait for it.
     */
    fun deleteItem(id: Long): Job = viewModelScope.launch {
        val item = items.firstOrNull { it.id == id }?.item
        val isFolder = item?.isFolder ?: false
        when (val response = deleteQuasaViaItem.invoke(id)) {
            is ExecutionResult.Success -> {
                removeItem(id)
                if (isFolder) dlUploadManager.clearByParent(id.toString())
            }

            is ExecutionResult.ApiError -> {
                errorMessage.postValue(response.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                errorMessage.postValue(response.errorMessage)
            }
        }
    }

    /**
     * Uris that resolve to no file are skipped without being counted, while oversized files are
     * counted and reported in one message. Example: 5 uris with 1 unresolved and 1 too large give
     * 3 bodies and a message for 1. uploadInit runs even when no body is left.
     */
    fun importUris(uris: List<Uri>) {
        val bodies = mutableListOf<QuasaViaItemBody>()
        var failer = 0
        uris.forEach { uri ->
            val file = realPathUtil.getFile(uri)
            if (file != null) {
                if (quasaViaUtil.isWithinItemLimit(file)) {
                    bodies.add(quasaViaUtil.createPersonalItemBody(getParentId(), file, uri))
                } else {
                    failer++
                }
            }
        }
        if (failer != 0) {
            messageLiveData.postValue(quasaViaUtil.multiSizeLimitError(failer))
        }
        uploadInit(bodies)
    }

    fun onItemClick(dlItemUIModel: DLItemUiModel) {
        val body = dlItemUIModel.body
        // The body identifier is preferred, matching the key used by publishUploadIds.
        val id = body?.identifier ?: dlItemUIModel.id
        // Pending or uploading items are cancelled and removed, and updating items are cancelled
        // and reverted. Failed items post a retry event whose flag is true for a failed update.
        when (dlItemUIModel.status) {
            UploadStatus.PENDING, UploadStatus.UPLOADING -> retryUpload(id)
            UploadStatus.FAILED_UPLOAD -> retryLiveData.postValue(
                Pair(dlItemUIModel, false)
            )

            UploadStatus.UPDATING -> retryUpdate(id)
            UploadStatus.FAILED_UPDATE -> retryLiveData.postValue(
                Pair(dlItemUIModel, true)
            )

            else -> Unit
        }
    }

    /**
     * Discards the uploader entry and removes the item without queuing anything again.
     */
    fun retryBody(id: Long) {
        dlUploadManager.discardEntry(id)
        removeItem(id)
    }

    /**
     * Uses the body kept in the uploader entry; with no entry or no body nothing happens.
     */
    fun applyBody(id: Long, isUpdate: Boolean) {
        dlUploadManager.getEntry(id)?.uiModel?.body?.let { body ->
            applyBodyUpdate(body, isUpdate)
        }
    }

    /**
     * Does nothing when the item is no longer listed. A retried update goes through updateBody,
     * and a retried upload is marked UPLOADING and queued again.
     */
    private fun applyBodyUpdate(body: QuasaViaItemBody, update: Boolean) {
        val item = items
            .firstOrNull { it.id == body.identifier }
        if (item == null) return
        if (update) {
            updateBody(body)
        } else {
            // Mark the item as uploading again and re-enqueue it
            val uiModel =
                items.firstOrNull { it.id == body.identifier } ?: return
            val updated = uiModel.copy(
                coverUri = body.coverUri,
                progress = null,
                body = body,
                uploadStatus = UploadStatus.UPLOADING,
            )
            replaceItemById(body.identifier, updated)
            dlUploadManager.enqueueAll(listOf(updated))
            refreshAll()
        }
    }

    /**
     * Only replaces an existing entry with the same id and never adds a new one.
     */
    fun addItem(dlItem: TorvoViaItem) {
        replaceItemById(dlItem.id, dlItem.toUIModel())
    }

    /**
     * A successful fetch is stored in selectedItem; failures go to errorMessage instead.
     */
    override fun openFile(id: String) {
        viewModelScope.launch {
            when (val response = getQuasaViaItem.invoke(id)) {
                is ExecutionResult.Success -> {
                    selectedItem.value = response.data
                }

                is ExecutionResult.ApiError -> {
                    errorMessage.value = response.modifiedResponse
                }

                is ExecutionResult.NetworkError -> {
                    errorMessage.value = response.errorMessage
                }
            }
        }
    }

    /**
     * Reloads the current page in the new order, then restores pending upload entries via
     * pruneUnselectedItems.
     */
    override fun onOrderChanged(order: String) {
        viewModelScope.launch {
            when (val response =
                getQuasaViaItems.invoke(getParentId(), page, order)) {
                is ExecutionResult.Success -> {
                    openEvents.postValue(appendPage(response.data))
                    pruneUnselectedItems()
                }

                is ExecutionResult.ApiError -> {
                    errorMessage.postValue(response.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    errorMessage.postValue(response.errorMessage)
                }
            }
        }
    }

    fun setSortOrder(sortOrder: String) {
        // The allowed flag is cleared before the request, so further calls are ignored until the
        // mapper allows sort changes again.
        if (quasaViaUtil.isSortChangeAllowed()) {
            quasaViaUtil.setSortChangeAllowed(false)
            onOrderChanged(sortOrder)
        }
    }

    /**
     * Only a message is posted on success; the list is left unchanged.
     */
    fun cloneItem(dlItem: TorvoViaItem) {
        viewModelScope.launch {
            when (val response = cloneQuasaViaItem.invoke(listOf(dlItem.id))) {
                is ExecutionResult.Success -> {
                    cloneLiveData.postValue(quasaViaUtil.cloneSuccessMessage(dlItem.getDLItemType()))
                }

                is ExecutionResult.ApiError -> {
                    errorMessage.postValue(response.modifiedResponse)
                }

                is ExecutionResult.NetworkError -> {
                    errorMessage.postValue(response.errorMessage)
                }
            }
        }
    }

    /**
     * Removes the item from the local list without any server call.
     */
    fun dropItem(
        dlItem: TorvoViaItem,
    ) {
        removeItem(dlItem.id)
    }
}
