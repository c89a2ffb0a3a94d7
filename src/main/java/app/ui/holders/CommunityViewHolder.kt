/*
 * Fills a community search row with its avatar, optional group title and name. Tapping the
 * container sends a CommunityClick with the community id and the holder's binding adapter
 * position.
 */
package app.ui.holders

import android.view.View
import com.evrinex.core.community.model.Community
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.CommunityItemBinding
import app.search.result.ItemClickEvent

class CommunityViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : BaseKoinViewHolder(itemView) {
    private val binding = CommunityItemBinding.bind(itemView)
    fun bind(community: Community) {
        with(binding) {
            loadImage(
                community.avatar,
                communityCover,
                communityCover.layoutParams.width,
                communityCover.layoutParams.height
            )
            // Cleared first so that a recycled row whose community has no group does not keep the
            // previous community's group title.
            groupText.text = null
            community.communityGroup?.let {
                groupText.text = it.title
            }

            titleText.text = community.title

            // The position is read when the row is tapped, not when it is bound.
            container.setOnClickListener {
                onEvent(
                    ItemClickEvent.CommunityClick(
                        itemIndex = bindingAdapterPosition,
                        communityId = community.id
                    )
                )
            }
        }
    }
}
