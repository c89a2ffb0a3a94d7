package participants

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.profile.model.Profile

class ProfileDiffCallback : DiffUtil.ItemCallback<Profile>() {

    override fun areItemsTheSame(oldItem: Profile, newItem: Profile): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Only ids are compared, so a changed name or avatar under the same id does not rebind.
     */
    override fun areContentsTheSame(oldItem: Profile, newItem: Profile): Boolean {
        return oldItem.id == newItem.id
    }
}
