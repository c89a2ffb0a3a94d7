/*
 * Binds the placeholder row for a comment that was flagged: a stroked icon, a translated flagged
 * label, the reply indent, a bottom divider, a link to load child replies and a loader. Unlike the
 * deleted row it sets no image tint on the icon. The only action is LoadReplies, sent with the
 * whole model through onEvent.
 */
package miterio.comments.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ext.capitalizeFirst
import app.ui.binding.ReplyItemBinding
import app.util.setOnSafeClick
import miteRio.comments.state.CommentAction
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel
import config.ColorScheme

class FlaggedCommentViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onEvent: (CommentAction) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ReplyItemBinding.bind(itemView)
    /**
     * Locale and labels are resolved once per holder on first use, so later binds reuse the same
     * strings.
     */
    private val locale by lazy { translationsManager.getParsedLocale() }

    private val flaggedLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_comment_was_flagged)
    }
    private val expandLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.section_button_expand)
    }

    fun bind(item: CommentUIModel) {
        with(binding) {
            iconImage.strokeColor = ColorStateList.valueOf(colorScheme.strokeColor)
            iconImage.backgroundTintList = ColorStateList.valueOf(colorScheme.backgroundColor)

            titleText.setText(flaggedLabel)
            replySpace.isVisible = item.isReply
            // The divider hides in reply mode, or on a last item with an empty replies list or a
            // non-zero childCount.
            bottomDivider.isVisible = !((item.isLastItem && (item.replies.isEmpty() || item.childCount != 0)) ||
                    item.isInReplyMode)

            bindFlagCount(item)
            bindLoading(item)
        }
    }

    private fun bindFlagCount(model: CommentUIModel) = with(binding) {
        val expandCount = model.childCount
        // The link hides at zero children; otherwise %n% in the label is replaced by the count and
        // the first letter is capitalised for the locale.
        showMoreText.isVisible = expandCount > 0

        showMoreText.setOnSafeClick { onEvent(CommentAction.LoadReplies(model)) }

        showMoreText.setTextColor(colorScheme.accentColor)
        val text = expandLabel.replace("%n%", expandCount.toString())
        showMoreText.text = text.capitalizeFirst(locale)
    }

    private fun bindLoading(model: CommentUIModel) = with(binding) {
        loaderProgress.indeterminateTintList = ColorStateList.valueOf(colorScheme.accentColor)
        loaderProgress.isVisible = model.loadingReplies
    }
}
