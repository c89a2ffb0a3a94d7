/*
 * Binds a post search row: the title, plus an author line made of the company title and a
 * formatted creation date. The locale comes from the injected TranslationsManager. Taps send a
 * PostClick with the post id and the absolute adapter position.
 */
package app.ui.holders

import android.view.View
import com.melaleuca.cn.R
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.PostItemBinding
import app.dateformat.DateFormatHelper
import app.ext.formatDateWith
import app.ext.parseDate
import org.koin.core.component.inject
import app.search.result.ItemClickEvent

class PostViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : BaseKoinViewHolder(itemView) {

    private val translationsManager: TranslationsManager by inject()
    private val separator by lazy { loadSeparator(itemView) }

    private val binding = PostItemBinding.bind(itemView)

    fun bind(post: Post) {
        val parsedLocale = translationsManager.getParsedLocale()
        val dateFormat = DateFormatHelper.getDateFormat(parsedLocale, true)
        // A null createdAt leaves dateText null; the pattern expects a timestamp with a numeric
        // zone offset, such as 2024-01-31T09:05:00+0000.
        val dateText = post.createdAt
            ?.parseDate("yyyy-MM-dd'T'HH:mm:ssZ", false, parsedLocale)
            ?.formatDateWith(dateFormat)

        // Company and date are joined by the separator with no spaces. A company alone shows its
        // title, a date alone shows the date, and neither gives an empty line.
        val authorValue = post.company?.title?.let { if (dateText != null) "$it$separator$dateText" else it } ?: dateText.orEmpty()

        binding.authorText.text = authorValue
        binding.titleText.text = post.title

        binding.container.setOnClickListener {
            onEvent(
                ItemClickEvent.PostClick(
                    itemIndex = absoluteAdapterPosition,
                    postId = post.id,
                ),
            )
        }
    }

    private fun loadSeparator(view: View): String = view.context.getString(R.string.point_separator)
}
