/*
 * Binds the placeholder row for a reported comment. It shows a check icon colored from
 * ColorScheme, a translated title and explanation that are loaded lazily once per holder, and a
 * close button that sends FeedEvent.Dismiss for the bound model to onItemClick.
 */
package app.feed.ui2

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ext.setTint
import app.ui.binding.ReportedCommentBinding
import app.util.setOnSafeClick
import zenmelin.FeedEvent
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.miteRio.model.FeedUIModel
import config.ColorScheme

class ReportedCommentViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val colorScheme: ColorScheme,
    private val onItemClick: (FeedEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ReportedCommentBinding.bind(itemView)

    private val reportedText: String by lazy { loadReportedText() }
    private val flaggedTitle: String by lazy { loadFlaggedTitle() }

    private fun loadFlaggedTitle(): String {
        return translationsManager.getTranslationValueByKey(R.string.label_flagged_discussion_title)
    }

    private fun loadReportedText(): String {
        return translationsManager.getTranslationValueByKey(R.string.feed_post_comment_reported_text)
    }

    fun bindReport(feedUIModel: FeedUIModel) {
        binding.ivCheck.apply {
            strokeColor = ColorStateList.valueOf(colorScheme.checkIconColor())
            backgroundTintList = ColorStateList.valueOf(colorScheme.checkIconBackgroundColor())
            // The same check color is used for both the stroke and the icon tint.
            setTint(colorScheme.checkIconColor())
        }

        binding.flaggedTitleView.text = flaggedTitle
        binding.reportedTextView.text = reportedText
        // The listener is replaced on every bind, so a dismiss always names the model currently
        // bound.
        binding.ivClose.setOnSafeClick {
            onItemClick(FeedEvent.Dismiss(feedUIModel))
        }
    }
}
