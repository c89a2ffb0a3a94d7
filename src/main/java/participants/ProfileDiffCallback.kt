/*
 * Diffs users by id only, so a user whose other fields change keeps its row and is not rebound.
 */
package participants

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.user.model.User

class ProfileDiffCallback : DiffUtil.ItemCallback<User>() {

    override fun areItemsTheSame(oldItem: User, newItem: User): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: User, newItem: User): Boolean {
        return oldItem.id == newItem.id
    }
}
