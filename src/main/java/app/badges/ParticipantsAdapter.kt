/*
 * Shows a participants list made of header, loader and participant rows, diffed by
 * ParticipantDiffCallback. Each item subtype maps to a RowType ordinal, which onCreateViewHolder
 * turns back into the matching holder. onBindViewHolder then casts the holder to that same type.
 * Clicks from loader and participant rows reach the caller only through onEvent.
 */
package app.badges

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import app.loadmore.LoadMoreButtonViewHolder
import badgemodel.ParticipantEvent
import badgemodel.BadgeListItem
import app.badge.BadgeHeaderViewHolder
import app.badge.ParticipantViewHolder

internal class ParticipantsAdapter(
    private val onEvent: (ParticipantEvent) -> Unit,
) : ListAdapter<BadgeListItem, RecyclerView.ViewHolder>(ParticipantDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is BadgeListItem.ParticipantItem ->
                (holder as ParticipantViewHolder).bindParticipant(item)

            is BadgeListItem.HeaderItem ->
                (holder as BadgeHeaderViewHolder).bindHeader(item)

            is BadgeListItem.LoaderItem ->
                (holder as LoadMoreButtonViewHolder).bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // entries[viewType] relies on getItemViewType returning a RowType ordinal; any other value
        // is out of range and throws.
        return when (RowType.entries[viewType]) {
            RowType.HEADER -> BadgeHeaderViewHolder(
                itemView = inflater
                    .inflate(R.layout.item_badge_participants_header, parent, false)
            )

            // The loader row inflates a shimmer layout, and its load-more action sends
            // ParticipantEvent.HeaderClick.
            RowType.LOADER -> LoadMoreButtonViewHolder(
                itemView = inflater
                    .inflate(R.layout.include_item_participant_shimmer, parent, false),
                onLoadMore = { onEvent(ParticipantEvent.HeaderClick) }
            )

            RowType.PARTICIPANT ->
                ParticipantViewHolder(
                    itemView = inflater
                        .inflate(R.layout.item_badge_participant, parent, false),
                    onProfileClick = { onEvent(it) }
                )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is BadgeListItem.HeaderItem -> RowType.HEADER.ordinal
            is BadgeListItem.LoaderItem -> RowType.LOADER.ordinal
            is BadgeListItem.ParticipantItem -> RowType.PARTICIPANT.ordinal
        }
    }

    /**
     * Ordinals serve as view type ids, and both getItemViewType and onCreateViewHolder go through
     * this enum.
     */
    internal enum class RowType {
        HEADER, LOADER, PARTICIPANT
    }
}
