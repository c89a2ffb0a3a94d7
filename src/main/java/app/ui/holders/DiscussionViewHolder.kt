/*
 * Shows a discussion search row: its title and an author line that joins the author's full name
 * with a relative creation time. The locale for that time comes from the TranslationsManager
 * injected through Koin, and taps send a DiscussionClick with the discussion id.
 */
package app.ui.holders

import android.view.View
import com.melaleuca.cn.R
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.DiscussionItemBinding
import app.date.DateUtils
import org.koin.core.component.inject
import app.search.result.ItemClickEvent

class DiscussionViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : BaseKoinViewHolder(itemView) {

    private val translationsManager: TranslationsManager by inject()
    /**
     * Read from string resources on first use, then reused for every later bind of this holder.
     */
    private val separator by lazy { loadSeparator(itemView) }

    private val binding = DiscussionItemBinding.bind(itemView)

    fun bind(discussion: Discussion) {
        val discussionDate =
            DateUtils.formatRelativeTime(
                DateUtils.parseEpochSeconds(discussion.createdAt),
                translationsManager.getParsedLocale(),
            )

        // createdAt is treated as epoch seconds. A name gives "<name> <separator> <date>" with
        // single spaces, while a null author or name leaves just the date.
        val authorValue = discussion.author?.fullName?.let { "$it $separator $discussionDate" } ?: discussionDate.toString()

        binding.authorText.text = authorValue
        binding.titleText.text = discussion.title

        binding.container.setOnClickListener {
            onEvent(
                ItemClickEvent.DiscussionClick(
                    itemIndex = bindingAdapterPosition,
                    discussionId = discussion.id,
                ),
            )
        }
    }

    private fun loadSeparator(view: View): String = view.context.getString(R.string.point_separator)
}
