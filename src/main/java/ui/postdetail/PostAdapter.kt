/*
 * Shows a post detail list of PostCommentsState items and gives each subtype its own view holder.
 * The translations manager, image service and color scheme come from Koin injection and are handed
 * to each holder when it is created. The constructor's click callback goes only to the post
 * content holder. PostDiffCallback returns the new item as the change payload, and the payload
 * overload of onBindViewHolder uses it to refresh only the likes or the comment count instead of
 * doing a full bind.
 */
package ui.postdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.pollexor.Thumbor
import zenmelin.PostCommentsState
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PostAdapter(
    private val onPostClickEvent: (PostAction) -> Unit
) : ListAdapter<PostCommentsState, RecyclerView.ViewHolder>(PostDiffCallback()), KoinComponent {

    private val translationsManager: TranslationsManager by inject()

    private val thumbor: Thumbor by inject()

    private val colorScheme: ColorScheme by inject()

    /**
     * Each entry's ordinal is used as the RecyclerView view type, and onCreateViewHolder turns it
     * back into an entry through entries. Both directions therefore depend on the same order of
     * entries.
     */
    enum class ViewType {
        POST_CONTENT,
        COMMENTS_HEADER
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PostCommentsState.PostContent -> ViewType.POST_CONTENT.ordinal
            is PostCommentsState.CommentsHeader -> ViewType.COMMENTS_HEADER.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (ViewType.entries[viewType]) {
            ViewType.POST_CONTENT ->
                PostContentViewHolder(
                    layoutInflater.inflate(R.layout.item_post_details_header, parent, false),
                    thumbor,
                    translationsManager,
                    colorScheme,
                    onPostClickEvent
                )
            ViewType.COMMENTS_HEADER ->
                CommentsHeaderViewHolder(
                    layoutInflater.inflate(R.layout.item_post_comments_header, parent, false),
                    translationsManager
                )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder is not the expected type, as? yields null and the item is left unbound.
        when (val item = getItem(position)) {
            is PostCommentsState.PostContent -> (holder as? PostContentViewHolder)?.bind3(item)
            is PostCommentsState.CommentsHeader -> (holder as? CommentsHeaderViewHolder)?.bindHeader(item)
        }
    }

    // The payload is the new item; it triggers a partial rebind of the holder.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. With no payload, or with any other object, the super
        // call runs instead, and it routes to the full bind above.
        when (val payload = payloads.firstOrNull()) {
            is PostCommentsState.PostContent -> (holder as? PostContentViewHolder)?.updateLikes(payload)
            is PostCommentsState.CommentsHeader -> (holder as? CommentsHeaderViewHolder)?.bindCount(payload)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }
}
