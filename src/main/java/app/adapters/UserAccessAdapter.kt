/*
 * Lists users with their access state, using one row layout for granted access and another for
 * revoked access; both rows load the avatar, show the full name and report taps on the remove icon
 * to onUserClicked. getItemViewType encodes the row kind as an AccessViewType ordinal and
 * onCreateViewHolder turns it back through entries, so the two stay in step as long as both go
 * through the enum.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sharing.state.InternalAccessUser
import app.ui.binding.ItemAccessGrantedVhBinding
import app.ui.binding.ItemAccessRevokedVhBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.AccessType
import com.evrinex.evrinex.core.common.utils.loadImage

class UserAccessAdapter(
    private val onUserClicked: (InternalAccessUser) -> Unit
) : ListAdapter<InternalAccessUser, RecyclerView.ViewHolder>(UserDiffCallback()) {

    enum class AccessViewType {
        ACCESS_GRANTED,
        ACCESS_REVOKED
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // DENIED gets the revoked layout; GRANTED and any other access value get the granted
        // layout.
        return when (item.access) {
            AccessType.GRANTED -> AccessViewType.ACCESS_GRANTED.ordinal
            AccessType.DENIED -> AccessViewType.ACCESS_REVOKED.ordinal
            else -> AccessViewType.ACCESS_GRANTED.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType only ever comes from getItemViewType, which returns enum ordinals, so indexing
        // entries stays in range.
        return when (AccessViewType.entries[viewType]) {
            AccessViewType.ACCESS_GRANTED -> {
                val accessGrantedView =
                    inflater.inflate(R.layout.item_access_granted_vh, parent, false)
                GrantedUserViewHolder(accessGrantedView, onUserClicked)
            }

            AccessViewType.ACCESS_REVOKED -> {
                val revokedView = inflater.inflate(R.layout.item_access_revoked_vh, parent, false)
                RevokedUserViewHolder(revokedView, onUserClicked)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GrantedUserViewHolder -> holder.bind(getItem(position))
            is RevokedUserViewHolder -> holder.bind(getItem(position))
        }
    }

    inner class GrantedUserViewHolder(
        itemView: View,
        private val onUserClicked: (InternalAccessUser) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemAccessGrantedVhBinding.bind(itemView)

        fun bind(item: InternalAccessUser) {
            binding.apply {
                // The avatar is requested at the width and height set in the image view's layout
                // params.
                loadImage(
                    url = item.user?.avatar,
                    imageView = ivAvatar,
                    width = ivAvatar.layoutParams.width,
                    height = ivAvatar.layoutParams.height
                )
                // A null user leaves the name empty.
                name.text = item.user?.safeFullName
                // The whole row model, not just its user, is passed back to onUserClicked.
                ivRemove.setOnSafeClick { onUserClicked(item) }
            }
        }
    }

    inner class RevokedUserViewHolder(
        itemView: View,
        private val onUserClicked: (InternalAccessUser) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemAccessRevokedVhBinding.bind(itemView)

        /**
         * Binds exactly like the granted row; only the inflated layout differs.
         */
        fun bind(item: InternalAccessUser) {
            binding.apply {
                loadImage(
                    url = item.user?.avatar,
                    imageView = ivAvatar,
                    width = ivAvatar.layoutParams.width,
                    height = ivAvatar.layoutParams.height
                )
                name.text = item.user?.safeFullName
                ivRemove.setOnSafeClick { onUserClicked(item) }
            }
        }
    }
}
