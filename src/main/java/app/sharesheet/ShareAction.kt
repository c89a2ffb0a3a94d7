/*
 * Sealed set of share outcomes: copy text, open a chooser, or copy then launch intents.
 */
package app.sharesheet

import android.content.Intent

sealed class ShareAction {
    data class CopyAction(val message: String) : ShareAction()
    data class DefaultShareAction(val intent: Intent) : ShareAction()
    data class ShareWithClipboardAction(val intents: List<Intent>, val message: String) : ShareAction()
}
