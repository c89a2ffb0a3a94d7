/*
 * Shows users as a grid of avatars whose square size comes from the dimension resource sizeRes,
 * reporting taps through onClick. ProfileDiffCallback compares ids only, so a user whose avatar
 * changes under the same id is not rebound.
 */
package participants

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemParticipantGridBinding
import app.util.setOnSafeClick

import com.melaleuca.cn.R
import com.evrinex.core.user.model.User
import com.evrinex.evrinex.core.common.utils.loadImage

class ProfileGridAdapter(
    private val sizeRes: Int,
    private val onClick: (User) -> Unit,
) : ListAdapter<User, ProfileGridAdapter.ProfileGridViewHolder>(ProfileDiffCallback()) {

    override fun onBindViewHolder(holder: ProfileGridViewHolder, position: Int) {
        bindProfile(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileGridViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_participant_grid, parent, false)
        return ProfileGridViewHolder(view)
    }

    fun bindProfile(
        holder: ProfileGridAdapter.ProfileGridViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    inner class ProfileGridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Lazy so the resource is read once per holder, on its first bind; getDimension gives
         * pixels, truncated by toInt.
         */
        private val sizePx: Int by lazy {
            itemView.context.resources.getDimension(sizeRes).toInt()
        }

        private val binding = ItemParticipantGridBinding.bind(itemView)

        fun bind(profile: User) {
            val avatar = binding.avatar
            // Width and height are written on every bind, so the layout's own avatar size never
            // applies.
            val params: ViewGroup.LayoutParams = avatar.layoutParams
            params.width = sizePx
            params.height = sizePx
            avatar.layoutParams = params

            loadImage(profile.avatar, avatar, sizePx, sizePx)
            // Replaced on each bind so a recycled holder reports its current user.
            avatar.setOnSafeClick {
                onClick(profile)
            }
        }
    }
}
