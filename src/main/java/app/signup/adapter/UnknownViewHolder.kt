/*
 * Holds the row for an unrecognized sign-up item. bind ignores the item and leaves the layout as
 * it was inflated.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UnknownBinding
import com.evrinex.core.signup.model.SignUpItem

class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = UnknownBinding.bind(itemView)

    fun bind(item: SignUpItem.Unknown) {
    }
}
