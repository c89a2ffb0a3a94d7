/*
 * Shows participant profiles in a RecyclerView with a trailing loader row that asks for the next
 * page. Whole lists are submitted, and ParticipantDiffCallback decides which rows rebind. Each
 * item's kind maps to an ItemType ordinal as view type, which onCreateViewHolder turns back into a
 * profile or loader holder. Tapping a profile opens ProfileScreen only when the permissions
 * manager allows reading other profiles.
 */
package participants

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.loadmore.LoadMoreButtonViewHolder
import app.ui.binding.ItemParticipantBinding

import com.melaleuca.cn.R
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen

import org.koin.java.KoinJavaComponent.inject

class ParticipantsAdapter(
    private val onNextPageListener: () -> Unit,
) : ListAdapter<ParticipantItem, RecyclerView.ViewHolder>(ParticipantDiffCallback()) {

    /**
     * Resolved lazily from Koin on first use, which is the first row tap.
     */
    private val permissionsManager: PermissionsManager by inject(PermissionsManager::class.java)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ParticipantViewHolder) {
            // The cast holds because a ParticipantViewHolder is only created for PROFILE, which
            // getItemViewType gives only for ParticipantProfile.
            val item = getItem(position) as ParticipantItem.ParticipantProfile
            holder.bind(item)
        } else if (holder is LoadMoreButtonViewHolder) {
            holder.bind()
        }
    }

    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ParticipantItem.ParticipantProfile -> ItemType.PROFILE.ordinal
            is ParticipantItem.LoaderItem -> ItemType.LOADER.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is always an ItemType ordinal from getItemViewType, so it indexes the enum
        // directly.
        return when (ItemType.values()[viewType]) {
            ItemType.PROFILE -> ParticipantViewHolder(
                inflater.inflate(R.layout.item_participant, parent, false)
            )

            ItemType.LOADER -> LoadMoreButtonViewHolder(
                inflater.inflate(R.layout.include_item_participant_shimmer, parent, false)
            ) {
                // Invokes the owner's listener whenever the loader holder calls back.
                onNextPageListener.invoke()
            }
        }
    }

    inner class ParticipantViewHolder(
        itemView: View,
    ) : ParticipantViewHolderBase(itemView) {
        private val binding = ItemParticipantBinding.bind(itemView)

        fun bind(item: ParticipantItem.ParticipantProfile) {
            val profile = item.profile
            // Visibility is set both ways because holders are recycled; otherwise a header could
            // stay on a reused row.
            binding.headerRoot.visibility = if (profile.isHeaderEnabled) View.VISIBLE else View.GONE
            with(profile) {
                if (isHeaderEnabled) {
                    binding.header.setTranslated(R.string.label_users, -1)
                }
                loadImage(
                    profile.avatar,
                    binding.avatar,
                    binding.avatar.layoutParams.width,
                    binding.avatar.layoutParams.height
                )
                binding.name.text = profile.fullName
            }
            // Replaced on every bind so it captures this row's profile, not a recycled one's;
            // permission is checked at tap time.
            itemView.setOnClickListener {
                if (permissionsManager.canReadOtherProfile()) {
                    val context = itemView.context
                    val intent = Intent(context, ProfileScreen::class.java)
                    intent.putExtra("user_id_extra", item.profile.id)
                    context.startActivity(intent)
                }
            }
        }
    }

    enum class ItemType {
        PROFILE,
        LOADER,
    }
}
