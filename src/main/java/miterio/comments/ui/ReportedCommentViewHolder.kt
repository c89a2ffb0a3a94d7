/*
 * Binds the row for a reported comment: a check icon drawn in the checked colours, a translated
 * title and text, the reply indent and a bottom divider. Its close button sends RemoveReport
 * through onEvent with the id and threadHydraId of the bound comment.
 */
package miterio.comments.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.setTint
import app.ui.binding.ReportedCommentBinding
import app.util.setOnSafeClick
import miteRio.comments.state.CommentAction
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import config.ColorScheme

class ReportedCommentViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onEvent: (CommentAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ReportedCommentBinding.bind(itemView)

    /**
     * Both labels are fetched once per holder on first use and reused for every later bind.
     */
    private val reportedTitleLabel by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.feed_post_comment_reported_title
        )
    }
    private val reportedTextLabel by lazy {
        translationsManager.getTranslationValueByKey(
            R.string.feed_post_comment_reported_text
        )
    }

    fun bind(item: CommentUIModel) = with(binding) {
        ivCheck.strokeColor = ColorStateList.valueOf(colorScheme.checkedColor)
        ivCheck.backgroundTintList = ColorStateList.valueOf(colorScheme.checkedBackground)
        // The icon's stroke and tint share the checked colour, set against the separate checked
        // background.
        ivCheck.setTint(colorScheme.checkedColor)

        reportedTitle.setText(reportedTitleLabel)
        reportedText.setText(reportedTextLabel)

        replySpace.isVisible = item.isReply
        // Unlike the other placeholder rows, this divider ignores reply mode, replies and
        // childCount and depends on isLastItem alone.
        bottomDivider.isVisible = !item.isLastItem

        // The close listener is attached only when the model has a comment.
        item.comment?.let { comment ->
            val commentId = comment.id
            ivClose.setOnSafeClick { onEvent(CommentAction.RemoveReport(commentId, comment.threadHydraId)) }
        }
    }
}
