/*
 * Renders the posts section of a search results preview: a title with the total count, a See all
 * link and up to three post rows inflated into resultsParent. bind casts the generic preview to
 * the posts variant, so it must only be called with that type, and then rebuilds the rows each
 * time. Values such as translationsManager, pointSeparator, secondaryColor, buildSeeAllLabel and
 * categoryIndex come from SearchResultViewHolder. Taps on rows and on See all become
 * ItemClickEvent values sent through onEvent.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.dateformat.DateFormatHelper
import app.ext.formatDateWith
import app.ext.parseDate
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.ui.binding.PostItemBinding
import app.ui.binding.SearchResultsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.search.model.SearchResultPreview

class PostsPreviewViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val postPreview = result as SearchResultPreview.SearchResultPostsPreview
        val title = translationsManager.getTranslationValueByKey(R.string.label_posts) + " " + pointSeparator + " " + postPreview.totalItems
        // See all follows totalItems, not the items list: with totalItems 3 the link and arrow are
        // hidden, with 4 they are shown.
        val isSeeAllVisible = postPreview.totalItems > 3

        binding.title.text = title
        binding.seeAll.apply {
            text = buildSeeAllLabel(postPreview.totalItems, R.string.label_posts)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = isSeeAllVisible
        }
        binding.ivArrow.isGone = !isSeeAllVisible
        binding.ivArrow.setTint(secondaryColor)
        renderPosts(postPreview)
    }

    private fun renderPosts(preview: SearchResultPreview.SearchResultPostsPreview) {
        // Clearing first keeps rows from a previously bound preview from piling up when the holder
        // is recycled.
        binding.resultsParent.removeAllViews()

        // With five items, rows 0 to 2 are inflated and row 2 keeps its divider because 2 is not
        // the last index 4, so indices 3 and 4 each hide it through the branch below.
        preview.items.forEachIndexed { index, post ->
            if (index > 2) {
                // Only three results are shown; hide the divider below the last one.
                val divider: View? = binding.resultsParent[2].findViewById(R.id.divider)
                divider?.isGone = true
                return@forEachIndexed
            }

            val postItem = PostItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            )

            val locale = translationsManager.getParsedLocale()
            val format =
                DateFormatHelper.getDateFormat(locale, withYear = true)
            // A post without createdAt leaves date null.
            val createdAt = post.createdAt?.let {
                it.parseDate(
                    format = "yyyy-MM-dd'T'HH:mm:ssZ",
                    utc = false,
                    locale = locale
                )
            }
            val date = createdAt?.formatDateWith(format)
            // Joins company title, separator and date without spaces; gives the company title
            // alone when there is no date, the date alone when there is no company title, and an
            // empty string when neither exists.
            val subtitle = post.company?.title?.let { if (date != null) "$it$pointSeparator$date" else it } ?: date.orEmpty()

            postItem.subtitle.text = subtitle
            postItem.title.text = post.title
            postItem.divider.isGone = index == preview.items.size - 1

            postItem.root.setOnClickListener { onPostClicked(index, post) }

            binding.resultsParent.addView(postItem.root)
        }
    }

    private fun onPostClicked(index: Int, post: Post) {
        onEvent(ItemClickEvent.PostClick(categoryIndex, index, post.id))
    }

    private fun onSeeAllClicked(view: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
