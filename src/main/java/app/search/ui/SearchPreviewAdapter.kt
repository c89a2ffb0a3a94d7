/*
 * Shows search result previews in a RecyclerView, with one holder class per preview subtype.
 * getItemViewType maps each item's concrete subtype to a PreviewType ordinal, and
 * onCreateViewHolder turns that ordinal back into the enum to pick the holder class. Both when
 * blocks must agree so that each preview lands in a holder built for it. Every holder is inflated
 * from the same preview layout and shares the onEvent callback. SearchPreviewDiffCallback decides
 * which rows change when a list is submitted.
 */
package app.search.ui

import app.search.result.ItemClickEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.search.results.BadgeResultViewHolder
import app.search.results.CommunityResultViewHolder
import app.search.results.DiscussionResultHolder
import app.search.results.DocumentResultHolder
import app.search.results.FaqResultHolder
import app.search.results.SearchProgramsViewHolder
import app.search.results.PostsPreviewViewHolder
import app.search.results.RewardsPreviewViewHolder
import app.search.results.SearchResultViewHolder
import app.search.results.TaskPreviewViewHolder
import app.search.results.UserResultViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.search.model.SearchResultPreview

class SearchPreviewAdapter(
    private val onEvent: (ItemClickEvent) -> Unit,
) : ListAdapter<SearchResultPreview, SearchResultViewHolder>(
    SearchPreviewDiffCallback(),
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_search_preview, parent, false)
        // PreviewType.entries[viewType] reverses the ordinal from getItemViewType. For example, a
        // FAQ preview yields 4, entries[4] is FAQ, and a FaqResultHolder is built. The when lists
        // every enum entry, so it needs no else.
        return when (PreviewType.entries[viewType]) {
            PreviewType.BADGES -> BadgeResultViewHolder(view, onEvent)
            PreviewType.COMMUNITIES -> CommunityResultViewHolder(view, onEvent)
            PreviewType.DISCUSSIONS -> DiscussionResultHolder(view, onEvent)
            PreviewType.DOCUMENTS -> DocumentResultHolder(view, onEvent)
            PreviewType.FAQ -> FaqResultHolder(view, onEvent)
            PreviewType.TASKS -> TaskPreviewViewHolder(view, onEvent)
            PreviewType.USERS -> UserResultViewHolder(view, onEvent)
            PreviewType.POSTS -> PostsPreviewViewHolder(view, onEvent)
            PreviewType.REWARDS -> RewardsPreviewViewHolder(view, onEvent)
            PreviewType.LEARNING_PROGRAMS -> SearchProgramsViewHolder(view, onEvent)
        }
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        // bind receives the general SearchResultPreview. The holder's class matches the item's
        // subtype because RecyclerView reuses holders only for positions of the view type they
        // were created for.
        holder.bind((getItem(position)))
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // This when is returned as a value with no else, so it must cover every
        // SearchResultPreview subtype. A new subtype will not compile until it is mapped here.
        return when (item) {
            is SearchResultPreview.SearchResultFAQPreview -> PreviewType.FAQ.ordinal
            is SearchResultPreview.SearchResultUserPreview -> PreviewType.USERS.ordinal
            is SearchResultPreview.SearchResultCommunityPreview -> PreviewType.COMMUNITIES.ordinal
            is SearchResultPreview.SearchResultDocumentsPreview -> PreviewType.DOCUMENTS.ordinal
            is SearchResultPreview.SearchResultDiscussionPreview -> PreviewType.DISCUSSIONS.ordinal
            is SearchResultPreview.SearchResultUserTaskPreview -> PreviewType.TASKS.ordinal
            is SearchResultPreview.SearchResultBadgePreview -> PreviewType.BADGES.ordinal
            is SearchResultPreview.SearchResultPostsPreview -> PreviewType.POSTS.ordinal
            is SearchResultPreview.SearchResultRewardsPreview -> PreviewType.REWARDS.ordinal
            is SearchResultPreview.SearchResultLearningProgramsPreview -> PreviewType.LEARNING_PROGRAMS.ordinal
        }

    }

    /**
     * Ordinals pass only between getItemViewType and onCreateViewHolder here, so reordering
     * entries changes the numbers but not which holder a preview gets.
     */
    enum class PreviewType {
        BADGES,
        COMMUNITIES,
        DISCUSSIONS,
        DOCUMENTS,
        FAQ,
        LEARNING_PROGRAMS,
        POSTS,
        REWARDS,
        TASKS,
        USERS
    }
}
