/*
 * Matches access rows by user id, treating rows with a null user as the same item, and rebinds a
 * matched row when equals reports a difference.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import app.sharing.state.InternalAccessUser

class UserDiffCallback : DiffUtil.ItemCallback<InternalAccessUser>() {
    override fun areItemsTheSame(
        oldItem: InternalAccessUser,
        newItem: InternalAccessUser
    ): Boolean = oldItem.user?.id == newItem.user?.id

    override fun areContentsTheSame(
        oldItem: InternalAccessUser,
        newItem: InternalAccessUser
    ): Boolean = oldItem == newItem
}
