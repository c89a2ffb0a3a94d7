/*
 * Runs a create or edit use case for each item in a batch, each in its own background coroutine.
 * Each item is tracked in a map keyed by its body identifier, and every outcome is recorded under
 * the item's parent. A lazy job is registered together with its state before it starts. Progress
 * callbacks update that state and its progress flow. On completion, successful entries are removed
 * and failed ones are marked with a status and message; the result is then emitted alongside the
 * latest model. Callers query counts and entries by parent, and can cancel, discard or clear
 * entries.
 */
package quasavia.upload

import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import app.upload.UploadState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.CreateQuasaViaItem
import com.evrinex.core.torvovia.intercator.EditQuasaViaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class QuasaViaItemUploader(
    private val createItemUseCase: CreateQuasaViaItem,
    private val editItemUseCase: EditQuasaViaItem,
    private val loggingInterceptor: HttpLoggingInterceptor,
) {

    /**
     * SupervisorJob keeps one failing upload from cancelling the other uploads in the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Holds only running or failed items, because successful ones are removed when their job ends.
     */
    private val entries = ConcurrentHashMap<String, UploadState>()
    /**
     * Results pile up across batches until clearResults or clearByParent. Jobs append to these
     * lists concurrently.
     */
    private val resultsByParent = ConcurrentHashMap<String, MutableList<ExecutionResult<*>>>()

    fun enqueueAll(items: List<DLItemUiModel>, isUpdate: Boolean = false) {
        setLogLevel(HttpLoggingInterceptor.Level.NONE)
        if (items.isEmpty()) return
        items.forEach { enqueue(it, isUpdate) }
    }

    private fun enqueue(item: DLItemUiModel, isUpdate: Boolean): UploadState? {
        // Items without a body are skipped and never tracked or counted.
        val body = item.body ?: return null
        // Enqueuing the same identifier twice replaces the first entry, but the first job keeps
        // running.
        val id = body.identifier.toString()
        val parentId = body.parent.toString()
        // The result is replayed: the list subscribes only after enqueuing, and a fast result would
        // otherwise be lost before it does.
        val resultFlow = MutableSharedFlow<Pair<ExecutionResult<*>, DLItemUiModel>>(replay = 1)
        val progressFlow = MutableSharedFlow<DLItemUiModel>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        // The job starts lazily so it cannot finish, or report progress, before its entry is
        // stored; until then, the entries lookups inside it would find nothing.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            val result = if (isUpdate) {
                editItemUseCase(
                    body.identifier,
                    body,
                    { pct -> applyProgress(item, pct, progressFlow, isUpdate) }
                )
            } else {
                createItemUseCase(
                    body,
                    { pct -> applyProgress(item, pct, progressFlow, isUpdate) }
                )
            }
            when (result) {
                is ExecutionResult.Success -> {
                    entries.remove(id)
                }
                else -> {
                    // A failure is written back only if the entry still exists, so a cancelled or
                    // discarded item is not re-added.
                    entries[id]?.let { state ->
                        val status = if (isUpdate) UploadStatus.FAILED_UPDATE else UploadStatus.FAILED_UPLOAD
                        // Only ApiError and NetworkError carry a message; any other non-success
                        // result gets an empty one.
                        val errorMsg = when (result) {
                            is ExecutionResult.ApiError -> result.modifiedResponse
                            is ExecutionResult.NetworkError -> result.errorMessage
                            else -> ""
                        }
                        entries[id] = state.copy(uiModel = state.uiModel.copy(uploadStatus = status, errorMessage = errorMsg))
                    }
                }
            }
            // The result is recorded even if the entry was discarded while the upload ran.
            resultsByParent.getOrPut(parentId) { CopyOnWriteArrayList() }.add(result)
            // After a success, the entry is gone and the original item is emitted; after a
            // failure, the model carrying the failed status is emitted.
            val latestModel = entries[id]?.uiModel ?: item
            resultFlow.emit(result to latestModel)
        }
        val newEntry = UploadState(
            flow = resultFlow,
            progressFlow = progressFlow,
            job = job,
            uiModel = item,
        )
        entries[id] = newEntry
        job.start()
        return newEntry
    }

    private fun applyProgress(item: DLItemUiModel, pct: Int, progressFlow: MutableSharedFlow<DLItemUiModel>, isUpdate: Boolean = false) {
        val id = item.body?.identifier.toString()
        val entry = entries[id] ?: return
        val current = entry.uiModel
        // Repeated percentages are ignored; for example, two callbacks of 40 produce only one
        // update.
        if (current.progress == pct) return
        val newStatus = if (isUpdate) UploadStatus.UPDATING else UploadStatus.UPLOADING
        val updated = item.copy(progress = pct, uploadStatus = newStatus)
        // Updates only if the entry has not been cancelled or discarded since the first lookup.
        entries.computeIfPresent(id) { _, latest -> latest.copy(uiModel = updated) } ?: return
        // Falls back to a suspending emit when the buffer rejects the value.
        if (!progressFlow.tryEmit(updated)) {
            scope.launch { progressFlow.emit(updated) }
        }
    }

    fun cancelEntry(id: Long) {
        val key = id.toString()
        if (entries.keys.contains(key)) {
            entries[key]?.job?.let {
                // A cancelled job never reaches the emit at its end, so its result flow gets no
                // value.
                if (it.isActive) it.cancel()
            }
            entries.remove(key)
        }
    }

    fun discardEntry(id: Long) {
        val key = id.toString()
        // The job is not cancelled here; it keeps running, and its result is still recorded and
        // emitted.
        if (entries.keys.contains(key)) {
            entries.remove(key)
        }
    }

    /**
     * Failed entries remain but their jobs are finished, so only uploads still running count.
     */
    fun hasActiveUploads(parentId: String): Boolean =
        getEntriesByParent(parentId).any { it.job.isActive }

    fun countSuccesses(parentId: String): Int =
        (resultsByParent[parentId] ?: emptyList()).count { it is ExecutionResult.Success }

    /**
     * Every non-success result counts, including errors other than ApiError and NetworkError.
     */
    fun countFailures(parentId: String): Int =
        (resultsByParent[parentId] ?: emptyList()).count { it !is ExecutionResult.Success }

    fun clearResults(parentId: String) {
        setLogLevel(HttpLoggingInterceptor.Level.BODY)
        resultsByParent[parentId]?.clear()
    }

    private fun setLogLevel(level: HttpLoggingInterceptor.Level) {
    }

    fun getEntriesByParent(parentId: String): List<UploadState> {
        // Parents are compared as strings, so an entry without a body matches only the parent id
        // "null".
        return entries.values.filter { it.uiModel.body?.parent.toString() == parentId }
    }

    /**
     * Returns null once the item has succeeded, or been cancelled or discarded.
     */
    fun getEntry(id: Long): UploadState? = entries[id.toString()]

    fun clearByParent(parentId: String) {
        getEntriesByParent(parentId).forEach {
            it.job.let { job ->
                if (job.isActive) job.cancel()
            }
            entries.remove(it.uiModel.id.toString())
        }
        // Also drops every recorded result for this parent, so both counts fall to zero.
        resultsByParent.remove(parentId)
    }
}
