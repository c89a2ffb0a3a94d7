/*
 * States of a share flow: an initial state flagging which share actions are offered, copied public
 * or internal links, an Intent ready for public sharing, contact loading results, and errors.
 */
package app.sharing.state

import android.content.Intent
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

sealed class ShareState {
    data class Initial(
        val canCopyPublicLink: Boolean,
        val canCopyInternalLink: Boolean,
        val canSendToContact: Boolean,
        val isSalesScript: Boolean
    ) : ShareState()

    data class PublicLinkCopy(val link: String) : ShareState()
    data class InternalLinkCopy(val link: String) : ShareState()
    data class PublicShare(val intent: Intent) : ShareState()
    data class ContactsLoaded(val contacts: List<ContactUIModel>) : ShareState()
    object ContactsLoading : ShareState()
    /**
     * Contact loading failures have their own state, apart from the general Error; both messages
     * may be null.
     */
    data class ContactsLoadError(val message: String?) : ShareState()
    data class Error(val message: String?) : ShareState()
}
