/*
 * Lists leaderboard participants, showing at most maxItems rows, and opens a profile screen for
 * the tapped participant. The adapter is the click listener for its own holders, which report a
 * position that is mapped back to the participant's id.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.leaderboard.ParticipantClickListener
import app.widget.holder.ParticipantViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.leaderboards.model.Participant
import com.evrinex.evrinex.core.profile.presentation.ProfileScreen

class LeadersAdapter(private val context: Context, val maxItems: Int = 5) :
    ListAdapter<Participant, ParticipantViewHolder>(
        ParticipantDiffCallback()
    ), ParticipantClickListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        // Inflates with the constructor context rather than the parent's.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_widget_custom_attribute_leaders_single,
                parent,
                false
            )
        return ParticipantViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        // The holder receives the size of the whole list, not the capped row count.
        holder.bind(getItem(position), currentList.count())
    }

    /**
     * Rows are capped at maxItems (5 in a widget). For example, 8 participants show 5 rows and 3
     * participants show 3.
     */
    override fun getItemCount(): Int {
        return if (currentList.count() <= maxItems) {
            currentList.count()
        } else {
            maxItems
        }
    }

    override fun onParticipantClick(position: Int) {
        // The participant's id travels to ProfileScreen under the user_id_extra key.
        val intent = Intent(context, ProfileScreen::class.java)
        intent.putExtra("user_id_extra", getItem(position).id)
        // FLAG_ACTIVITY_NEW_TASK is required when the constructor context is not an Activity,
        // since the profile screen is started from that context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    internal class ParticipantDiffCallback : DiffUtil.ItemCallback<Participant>() {

        override fun areItemsTheSame(oldItem: Participant, newItem: Participant): Boolean {
            // Rows are matched by participant id alone.
            return oldItem.id == newItem.id
        }

        /**
         * The whole participant is compared, so changed fields of the same participant trigger
         * a rebind.
         */
        override fun areContentsTheSame(oldItem: Participant, newItem: Participant): Boolean {
            return oldItem == newItem
        }
    }
}
