/*
 * Holds a preview message with its optional item and joins them into the text to share.
 */
package app.raltanix

import com.evrinex.core.torvovia.model.TorvoViaItem

data class SendDLPreviewUIModel(
    val name: String,
    val formattedScriptText: String,
    val dlItem: TorvoViaItem?
) {
    /**
     * The result is the text, a blank line, then publicUrl; trim drops the trailing breaks when
     * there is no item.
     */
    fun buildShareText(): String {
        val result = buildString {
            append(formattedScriptText)
            appendLine().appendLine().append(dlItem?.publicUrl.orEmpty())
        }
        return result.trim()
    }
}
