package app.sharesheet

import android.content.Intent

/**
 * Every action is handled by one exhaustive when, so a new subtype must be handled there.
 */
sealed class ShareAction {
    data class Copy(val message: String) : ShareAction()
    data class DefaultShare(val intent: Intent) : ShareAction()
    data class ShareWithClipboard(val intents: List<Intent>, val message: String) : ShareAction()
}
