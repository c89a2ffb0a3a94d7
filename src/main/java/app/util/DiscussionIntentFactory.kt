package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evrinex.evrinex.core.discussion.view.ui.DiscussionDetailsActivity

/** Intents the push and deep-link routers open: one discussion, or a link in another app. */
object DiscussionIntentFactory {

    /** Opens the discussion with this id, read by DiscussionDetailsActivity as "discussion_id_extra". */
    fun newDiscussionIntent(context: Context, discussionId: Long): Intent =
        Intent(context, DiscussionDetailsActivity::class.java).apply {
            putExtra("discussion_id_extra", discussionId)
        }

    fun newViewIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri)
}
