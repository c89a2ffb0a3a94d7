/*
 * Fetches a file's bytes through the injected DownloadFile use case, saves them with
 * MediaFileSaver on the IO dispatcher, and posts either a Loaded or an Error state to the result
 * LiveData. handleArguments is the entry point. It reads a parcelled RWFile, an optional item and
 * folder strings from a Bundle, then chooses either the PDF path or the generic URL path. Each
 * download runs in viewModelScope, so it stops when the view model is cleared. The generic path
 * also launches a separate analytics event.
 */
package app.torvovia.item

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import androidx.core.os.bundleOf
import app.date.MediaFileSaver
import app.mediapicker.BaseViewModel
import com.evrinex.core.analytics.interactor.DLAnalytics
import com.evrinex.core.analytics.model.InteractionEvent
import com.evrinex.core.analytics.model.InteractionParam
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.download.DownloadFile
import com.evrinex.core.upload.refactor.model.RWFile
import com.evrinex.data.analytics.model.toAction
import com.evrinex.data.analytics.model.toAnalyticsParam
import com.evrinex.data.analytics.model.toCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadViewModel(
    private val downloadFile: DownloadFile,
    private val analytics: DLAnalytics,
    private val fileUtils: MediaFileSaver
) : BaseViewModel() {

    /**
     * Holds only the latest outcome: Loaded carries whatever saveDownload returned, and Error
     * carries the response or message from the failed call.
     */
    val result = MutableLiveData<UiState<*>>()

    fun downloadFromUrl(url: String) = viewModelScope.launch {
        when (val downloadResult = downloadFile(url)) {
            is ExecutionResult.Success -> {
                var mimeType: String? = null
                // If either lookup fails, mimeType stays null and guessFileName works from the URL
                // alone. For example, a URL ending in "report.pdf" gives the extension "pdf",
                // which MimeTypeMap maps to "application/pdf".
                val extension = MimeTypeMap.getFileExtensionFromUrl(url)
                if (extension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                }
                val fileName = URLUtil.guessFileName(url, null, mimeType)

                // Only the save runs on the IO dispatcher. The result is then assigned back on the
                // launching coroutine's dispatcher.
                val file = withContext(Dispatchers.IO) {
                    fileUtils.saveDownload(fileName, mimeType, downloadResult.data)
                }

                result.value = UiState.Loaded(file)
            }

            is ExecutionResult.ApiError -> {
                result.value = UiState.Error<Nothing>(downloadResult.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                result.value = UiState.Error<Nothing>(downloadResult.errorMessage)
            }
        }
    }

    fun downloadRwFile(file: RWFile) = viewModelScope.launch {
        // Without a URL, nothing is fetched and no state is posted.
        val url = file.url ?: return@launch

        when (val downloadResult = downloadFile(url)) {
            is ExecutionResult.Success -> {
                // The file name is checked only after a successful download, so a null name
                // discards the bytes and posts no state.
                val fileName = file.fileName ?: return@launch
                // "invoice" becomes "invoice.pdf" and "invoice.pdf" is kept. The check is
                // case-sensitive, so "invoice.PDF" becomes "invoice.PDF.pdf".
                val name = if (fileName.endsWith(".pdf")) fileName else "$fileName.pdf"

                val fileHandler = withContext(Dispatchers.IO) {
                    fileUtils.saveDownload(name, "application/pdf", downloadResult.data)
                }

                result.value = UiState.Loaded(fileHandler)
            }

            is ExecutionResult.ApiError -> {
                result.value = UiState.Error<Nothing>(downloadResult.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                result.value = UiState.Error<Nothing>(downloadResult.errorMessage)
            }
        }
    }

    fun handleArguments(args: Bundle) {
        // API 33 and above use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of another type gives null instead of throwing.
        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("download_file_extra", RWFile::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("download_file_extra") as? RWFile
        }
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("dl_item_name_extra", TorvoViaItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
        }
        val folderName = args.getString("folder_name_extra")
        val folderId = args.getString("folder_id_extra")

        // Only the presence of the key matters, not its value. This path logs no analytics event.
        if (args.containsKey("download_file_badge_pdf")) {
            file?.let { downloadRwFile(file = it) }
        } else {
            // Nothing happens when the file or its URL is null. The analytics event starts
            // alongside the download and does not wait for its outcome.
            file?.url?.let {
                downloadFromUrl(url = it)
                if (item != null) logItemDownload(item, folderName, folderId)
            }
        }
    }

    private fun logItemDownload(
        item: TorvoViaItem,
        folderName: String?,
        folderId: String?
    ) = viewModelScope.launch {
        analytics.logDLItemDownload(
            bundleOf(
                Pair(
                    InteractionParam.EVENT_ACTION.toAnalyticsParam(),
                    InteractionEvent.DOWNLOAD_DL_ITEM.toAction()
                ),
                Pair(
                    InteractionParam.EVENT_CATEGORY.toAnalyticsParam(),
                    InteractionEvent.DOWNLOAD_DL_ITEM.toCategory()
                ),
                Pair(InteractionParam.EVENT_LABEL.toAnalyticsParam(), "${item.name} (${item.id})"),
            ).apply {
                // The folder is reported as "root" when it is absent or literally "root".
                // Otherwise the name is paired with the id: "Docs" with id "42" gives "Docs (42)",
                // and a null id gives "Docs (null)".
                putString(
                    InteractionParam.FOLDER_NAME.toAnalyticsParam(),
                    if (folderName == null
                        || folderName == "root"
                    ) "root" else "$folderName ($folderId)"
                )
            }
        )
    }
}
