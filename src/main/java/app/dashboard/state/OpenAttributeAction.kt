package app.dashboard.state

import android.net.Uri
import com.evrinex.core.user.model.CustomAttribute

/**
 * What tapping a custom attribute of a profile widget opens: a web page, the dialer, or the
 * attribute's own screen.
 */
sealed class OpenAttributeAction {
    data class OpenUrl(val uri: Uri) : OpenAttributeAction()
    data class OpenTel(val uri: Uri) : OpenAttributeAction()
    data class OpenCustomAttribute(val attribute: CustomAttribute) : OpenAttributeAction()
}
