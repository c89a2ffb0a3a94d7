package app.zenvaren

import app.raltanix.SendDLPreviewUIModel
import com.evrinex.core.torvovia.model.TorvoViaItem
import java.io.InputStream

/**
 * What a library item screen shows: the item's details, its sales script, or a preview of its
 * content, chosen by the file type.
 */
sealed class DLItemUiState {
    data object Loading : DLItemUiState()
    data class Error(val message: String?) : DLItemUiState()
    data class Details(val item: TorvoViaItem) : DLItemUiState()
    data class SalesScript(val item: TorvoViaItem) : DLItemUiState()

    sealed class Preview : DLItemUiState() {
        /** A sales script with its placeholders filled, shown as text. */
        data class Rich(val model: SendDLPreviewUIModel) : Preview()
        data class Image(val url: String) : Preview()
        data class Pdf(val stream: InputStream) : Preview()
        /** Embedded media, laid out over the whole width. */
        data class HtmlFullWidth(val html: String) : Preview()
        /** A web document, laid out with the normal margins. */
        data class HtmlWithMargins(val html: String) : Preview()
        /** No preview for this type; message is the url of the cover shown instead. */
        data class Unavailable(val message: String) : Preview()
    }
}
