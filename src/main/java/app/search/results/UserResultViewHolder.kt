/*
 * Shows the users category of search results: bind fills the header with the total and a see-all
 * link, then renderUsers rebuilds at most three rows of name and avatar. Tapping a row sends a
 * UserClick with the category position, row position and user id, and tapping see-all sends a
 * SeeAllClick.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import app.ui.binding.SearchResultsBinding
import app.ui.binding.SearchUserItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.common.utils.loadImage
import app.search.result.ItemClickEvent
import app.ext.setTint
import app.util.setOnSafeClick

class UserResultViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val preview = result as SearchResultPreview.SearchResultUserPreview
        val categoryName = "${translationsManager.getTranslationValueByKey(R.string.label_users)} $pointSeparator ${preview.totalItems}"
        val showSeeAll = preview.totalItems > 3
        binding.title.text = categoryName
        binding.seeAll.apply {
            // The see-all text is built from the results label, while the title above uses the
            // users label.
            text = buildSeeAllLabel(preview.totalItems, R.string.label_results)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = showSeeAll
        }
        binding.ivArrow.isVisible = showSeeAll
        binding.ivArrow.setTint(secondaryColor)

        renderUsers(preview)
    }

    private fun renderUsers(preview: SearchResultPreview.SearchResultUserPreview) {
        // Recycled holders keep their rows, so they are removed before rebuilding.
        binding.resultsParent.removeAllViews()
        preview.items.forEachIndexed { index, user ->
            // Only the first three items are shown; the last shown one loses its divider
            if (index > 2) {
                // Child 2 is present because indices 0 to 2 were added first; with four items, row
                // 2's divider is hidden here even though the divider rule below left it visible.
                val previousItem = binding.resultsParent[2]
                val divider = previousItem.findViewById<View>(R.id.divider)
                divider?.isVisible = false
                return@forEachIndexed
            }

            val userBinding = SearchUserItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            ).apply {
                userName.text = user.fullName
                // Hidden on the last item only: with two items, row 0 shows a divider and row 1
                // does not.
                divider.isVisible = index != preview.items.size - 1
                loadImage(
                    user.avatar,
                    userAvatar,
                    userAvatar.layoutParams.width,
                    userAvatar.layoutParams.height
                )

                root.setOnSafeClick {
                    onUserClicked(index, user, it)
                }
            }
            binding.resultsParent.addView(userBinding.root)
        }
    }

    private fun onUserClicked(userIndex: Int, user: User, view: View) {
        // categoryIndex comes from bindingAdapterPosition at click time, which is
        // RecyclerView.NO_POSITION (-1) when the holder's position cannot be determined.
        onEvent(ItemClickEvent.UserClick(categoryIndex, userIndex, user.id))
    }

    private fun onSeeAllClicked(view: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
