/*
 * Shows the comments section header: a translated label, the comment count, and an empty-state
 * message when the count is zero. bindHeader does the full bind, and the adapter calls bindCount
 * alone for partial updates, so the label is not set again.
 */
package ui.postdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CommentsBinding
import zenmelin.PostCommentsState
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager

internal class CommentsHeaderViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager
) : RecyclerView.ViewHolder(itemView) {

    private val binding = CommentsBinding.bind(itemView)

    /**
     * Looked up once, on the first bind, and reused on every later rebind of this holder.
     */
    private val commentsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_comments)
    }

    fun bindHeader(item: PostCommentsState.CommentsHeader) {
        binding.comments.text = commentsLabel
        bindCount(item)
    }

    fun bindCount(item: PostCommentsState.CommentsHeader) {
        // A count of zero shows an empty string instead of "0"; the empty-state view covers that
        // case.
        binding.commentsCount.text = if (item.commentsCount > 0) item.commentsCount.toString() else ""
        binding.emptyState.setVisibility(if (item.commentsCount == 0) View.VISIBLE else View.GONE)
        binding.emptyState.setTranslated(R.string.ext_comment_comments_list_empty_title, -1)
    }
}
