package app.widget.holder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.ParticipantClickListener
import app.ui.binding.ParticipantRowBinding
import com.evrinex.core.leaderboards.model.Participant
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * One leader of a custom-attribute leaders widget: rank, avatar, name and attribute value. A tap
 * goes to the listener with the row's position.
 */
class ParticipantViewHolder(
    itemView: View,
    private val listener: ParticipantClickListener,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ParticipantRowBinding.bind(itemView)

    /** [count] is the size of the whole list; the divider is hidden under the last shown row. */
    fun bind(participant: Participant, count: Int) {
        val position = bindingAdapterPosition
        binding.rank.text = (position + 1).toString()
        loadImage(participant.avatar, binding.avatar, binding.avatar.layoutParams.width, binding.avatar.layoutParams.height)
        binding.name.text = participant.fullName
        binding.value.text = participant.customWidgetValue
        binding.divider.isVisible = position < minOf(count, bindingAdapter?.itemCount ?: count) - 1
        itemView.setOnClickListener {
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(listener::onParticipantClick)
        }
    }
}
