/*
 * Binds the placeholder row for a deleted comment: a styled icon, a translated deleted label, the
 * reply indent, a bottom divider, a show-more link for child replies and a loader. The divider and
 * the reply-count link follow the same rules as in CommentViewHolder. The only action is
 * LoadReplies, sent with the whole model through onEvent.
 */
package miterio.comments.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.capitalizeFirst
import app.ui.binding.CommentLoaderBinding
import app.util.setOnSafeClick
import miteRio.comments.state.CommentAction
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import config.ColorScheme

class DeletedCommentViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onEvent: (CommentAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = CommentLoaderBinding.bind(itemView)
    /**
     * Locale and both labels are looked up once per holder on first use and reused for every later
     * bind.
     */
    private val locale by lazy { translationsManager.getParsedLocale() }

    private val deletedLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.feed_post_comment_deleted_text)
    }
    private val expandLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.section_button_expand)
    }

    fun bind(item: CommentUIModel) {
        with(binding) {
            ivIcon.strokeColor = ColorStateList.valueOf(colorScheme.strokeColor)
            ivIcon.backgroundTintList = ColorStateList.valueOf(colorScheme.backgroundColor)
            ivIcon.imageTintList = ColorStateList.valueOf(colorScheme.imageTint)

            tvTitle.setText(deletedLabel)
            replySpace.isVisible = item.isReply
            // The divider hides in reply mode, or on a last item whose replies list is empty or
            // whose childCount is non-zero; a last item with childCount 2 hides it.
            bottomDivider.isVisible = !((item.isLastItem && (item.replies.isEmpty() || item.childCount != 0)) ||
                    item.isInReplyMode)

            bindDeletedCount(item)
            bindLoading(item)
        }
    }

    private fun bindDeletedCount(model: CommentUIModel) = with(binding) {
        val expandCount = model.childCount
        // The link hides at zero children; otherwise %n% in the expand label becomes the count,
        // such as 4, and the first letter is capitalised for the locale.
        tvShowMore.isVisible = expandCount > 0

        tvShowMore.setOnSafeClick { onEvent(CommentAction.LoadReplies(model)) }

        tvShowMore.setTextColor(colorScheme.accentColor)
        val text = expandLabel.replace("%n%", expandCount.toString())
        tvShowMore.text = text.capitalizeFirst(locale)
    }

    private fun bindLoading(model: CommentUIModel) = with(binding) {
        pbLoader.indeterminateTintList = ColorStateList.valueOf(colorScheme.accentColor)
        // The loader shows while replies for this item are loading.
        pbLoader.isVisible = model.loadingReplies
    }
}
