/*
 * Shows a preview of one library item restored from a Bundle by restoreFromBundle, which stores
 * the item and starts a load in viewModelScope. launchDocumentLoad maps the item to a FileType and
 * sends it to one renderer: HTML description, PDF stream, embedded media, image, or an unavailable
 * fallback. Each renderer posts exactly one DLItemUiState to state; the PDF path also posts
 * Loading first. resolveUrl supplies the fallback URL for the image and unavailable states.
 */
package app.zenvaren

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.date.HtmlContentFormatter
import app.ext.prefixWithoutSlash
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.torvefen.interactor.GetPdfStream
import kotlinx.coroutines.launch
import org.jsoup.Jsoup

class LibraryItemViewModel(
    private val getPdfStream: GetPdfStream,
    private val htmlUtils: HtmlContentFormatter,
    private val baseUrl: String,
) : ViewModel() {

    private var selectedItem: TorvoViaItem? = null

    private val mutableState = SingleLiveEvent<DLItemUiState>()
    val state: LiveData<DLItemUiState> = mutableState

    /**
     * Read-only view of the item set by restoreFromBundle; null until that call succeeds.
     */
    val item get() = selectedItem

    // Images use the file url; everything else falls back to the cover image
    private fun resolveUrl(fileType: FileType?) =
        (selectedItem?.file?.url?.takeIf { fileType == FileType.IMAGE }
            ?: selectedItem?.coverImage)
            ?.prefixWithoutSlash(baseUrl) ?: ""

    private fun launchDocumentLoad() = viewModelScope.launch {
        // A null item gives a null fileType, which reaches the else branch and shows Unavailable
        // with the cover URL or an empty string.
        val fileType = item?.let { DLItemTypeMapper.toFileType(it) }
        when (fileType) {
            FileType.WEB_DOC -> renderDescription()
            FileType.PDF -> fetchPdfStream()
            FileType.VIDEO -> renderMedia()
            FileType.IMAGE -> mutableState.value = DLItemUiState.Preview.Image(resolveUrl(fileType))
            else -> mutableState.value = DLItemUiState.Preview.Unavailable(resolveUrl(fileType))
        }
    }

    private suspend fun fetchPdfStream() {
        // Loading is posted before the suspending call, so observers see it while the stream is
        // fetched.
        mutableState.value = DLItemUiState.Loading
        val result = getPdfStream(selectedItem?.file?.url)
        mutableState.value = if (result is ExecutionResult.Success) {
            DLItemUiState.Preview.Pdf(result.data)
        } else {
            // Passing DOCUMENT (not IMAGE) makes resolveUrl pick the cover image, so a failed PDF
            // fetch falls back to the cover.
            DLItemUiState.Preview.Unavailable(resolveUrl(FileType.DOCUMENT))
        }
    }

    /**
     * Formats the HTML, parses it with Jsoup so link texts can be shortened in the parsed tree,
     * then formats the serialized result again; a null description posts no state.
     */
    private fun renderDescription() {
        selectedItem?.description?.let { str ->
            val doc = Jsoup.parse(htmlUtils.formatHtml(str))
            htmlUtils.shortenLinkText(doc)
            htmlUtils.formatHtml(doc.html()).let { mutableState.value = DLItemUiState.Preview.HtmlWithMargins(it) }
        }
    }

    private fun renderMedia() {
        val url = selectedItem?.file?.url ?: ""
        // The URL is HTML-escaped because it is placed inside a double-quoted src attribute.
        val encodedUrl = TextUtils.htmlEncode(url)
        // Direct video files get a native video tag; any other URL is embedded in an iframe.
        val htmlData = if (url.isVideoUrl()) {
            """<html><body><video controls controlsList="nodownload" autoplay style="height: 100%; width: 100%;" src="$encodedUrl"></video></body></html>"""
        } else {
            """<html><body><iframe src="$encodedUrl" style="height: 100%; width: 100%;" scrolling="no" frameborder="0" allowFullScreen="allowFullScreen" webkitallowfullscreen="true" mozallowfullscreen="true"></iframe></body></html>"""
        }
        mutableState.value = DLItemUiState.Preview.HtmlFullWidth(htmlData)
    }

    private fun String.isVideoUrl(): Boolean {
        // Blank or missing extensions count as not video; for "clip.mp4" the extension "mp4" maps
        // to "video/mp4", which contains "video".
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(this)?.takeIf { it.isNotBlank() }

        return fileExtension?.let { extension ->
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension.lowercase())

            mimeType?.contains("video")
        } ?: false
    }

    /**
     * Requires a TorvoViaItem under KEY_DL_ITEM. A null bundle, a missing entry or another type
     * throws instead of loading.
     */
    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            // From API 33 (TIRAMISU) the typed getParcelable overload is used; older versions read
            // an untyped Parcelable and cast it safely.
            val dlItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("KEY_DL_ITEM", TorvoViaItem::class.java)
            } else {
                bundle.getParcelable<Parcelable>("KEY_DL_ITEM") as? TorvoViaItem
            }
            if (dlItem is TorvoViaItem) {
                selectedItem = dlItem
                launchDocumentLoad()
                return
            }
        }
        throw UnsupportedOperationException("Should pass dl item")
    }
}
