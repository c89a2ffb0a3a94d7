/*
 * Lists flag reasons in a RecyclerView, diffing with FlagReasonDiffCallback. Each new row holder
 * is tinted with the injected color scheme's primary color. Both bind paths give the holder a
 * click lambda that reports the holder's current adapter position and skips clicks while it has
 * none.
 */
package app.flag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.flag.diff.FlagReasonDiffCallback
import com.melaleuca.cn.R
import com.evrinex.core.flag.model.FlagReason
import config.ColorScheme
import flagreason.FlagReasonViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FlagReasonAdapter(
    private var onClick: (position: Int) -> Unit
) : ListAdapter<FlagReason, FlagReasonViewHolder>(FlagReasonDiffCallback()), KoinComponent {

    private val colorScheme: ColorScheme by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagReasonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_flag_reason, parent, false
        )
        // The primary color is read once per created holder, not on every bind.
        return FlagReasonViewHolder(view, colorScheme.primaryColor())
    }

    override fun onBindViewHolder(holder: FlagReasonViewHolder, position: Int) {
        val item = getItem(position)
        // The click reports the holder's position at the time of the click.
        holder.bind(item) {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onClick(current)
        }
    }

    override fun onBindViewHolder(
        holder: FlagReasonViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only a FlagReason as the first payload triggers a rebind with the current item. Any
        // other payload, or none, goes through super, which falls back to the full bind.
        payloads.firstOrNull()?.let {
            if (it is FlagReason) {
                holder.bind(getItem(position)) {
                    val current = holder.bindingAdapterPosition
                    if (current != RecyclerView.NO_POSITION) onClick(current)
                }
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }
}
