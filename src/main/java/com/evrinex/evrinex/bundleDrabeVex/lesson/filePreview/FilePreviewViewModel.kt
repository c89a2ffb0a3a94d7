/*
 * Turns a file passed in fragment arguments into one preview state. readArguments must run first:
 * it stores the file and its type, then launches a coroutine that picks image, PDF or
 * download-cover content by type and posts it to state. PDFs are fetched as a stream, and a failed
 * fetch falls back to the PDF cover.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ext.prefixWithoutSlash
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.GetPdfStream
import com.evrinex.core.task.model.TaskUnitFileType
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.config.manager.ConfigurationsManager
import kotlinx.coroutines.launch

class FilePreviewViewModel(
    private val getPdfStream: GetPdfStream,
    private val configurationsManager: ConfigurationsManager,
    private val baseUrl : String
) : ViewModel() {

    var file: RWFile? = null
        private set
    var fileType: TaskUnitFileType? = null
        private set

    /**
     * Read from configuration on first access and cached afterwards; null when any link of the
     * chain is missing, so the unavailable state may carry no cover.
     */
    private val dlFileCoverUrl: String? by lazy {
        configurationsManager.configuration?.config?.parameters?.dlFileCover?.value
    }

    private val pdfFileCoverUrl: String? by lazy {
        configurationsManager.configuration?.config?.parameters?.pdfFileCover?.value
    }

    private val mutableState: SingleLiveEvent<PreviewState> = SingleLiveEvent()
    val state: LiveData<PreviewState> = mutableState

    /**
     * A file without a URL yields an empty string here rather than null.
     */
    private fun loadImage() {
        mutableState.postValue(
            PreviewState.Content.Image(
                file?.url?.prefixWithoutSlash(baseUrl).orEmpty()
            )
        )
    }

    private suspend fun loadPdfStream() {
        // An empty path is passed when the file has no URL.
        val source = getPdfStream.invoke(file?.url.orEmpty())
        mutableState.postValue(
            when (source) {
                is ExecutionResult.Error -> {
                    PreviewState.Content.PreviewUnavailable(pdfFileCoverUrl)
                }
                is ExecutionResult.Success -> {
                    PreviewState.Content.Pdf(source.data)
                }
            }
        )
    }

    /**
     * The when is an expression, so it must cover every TaskUnitFileType; a new entry needs a
     * branch here.
     */
    private suspend fun loadByFileType(type: TaskUnitFileType) {
        return when (type) {
            TaskUnitFileType.PDF_FILE -> loadPdfStream()
            TaskUnitFileType.IMAGE -> loadImage()
            TaskUnitFileType.FILE -> {
               mutableState.postValue(PreviewState.Content.PreviewUnavailable(dlFileCoverUrl))
            }
        }
    }

    /**
     * Throws when arguments are null or hold no RWFile under EXTRA_RW_FILE.
     */
    fun readArguments(arguments: Bundle?) {
        val item = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("EXTRA_RW_FILE", RWFile::class.java)
            } else {
                // Older platforms: anything that is not an RWFile counts as missing
                it.getParcelable<Parcelable>("EXTRA_RW_FILE") as? RWFile
            }
        } ?: throw UnsupportedOperationException("Should pass item")

        // A missing key reads as 0, the first entry; an index past the entries throws
        // IndexOutOfBoundsException.
        val typeIndex = arguments.getInt("EXTRA_UNIT_FILE_TYPE")
        this.file = item
        this.fileType = TaskUnitFileType.entries[typeIndex]
        // Tied to viewModelScope, so loading stops when the view model is cleared; postValue
        // allows posting off the main thread.
        viewModelScope.launch {
            loadByFileType(fileType ?: TaskUnitFileType.FILE)
        }
    }
}
