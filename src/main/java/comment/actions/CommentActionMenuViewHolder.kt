/*
 * Binds one comment action row: it sets the translated label, colors it and wires the row click to
 * the given callback.
 */
package comment.actions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPostMenuActionBinding
import app.util.setOnSafeClick
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentActionMenuItem
import config.ColorScheme

class CommentActionMenuViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme
) : RecyclerView.ViewHolder(itemView) {
    private val binding = ItemPostMenuActionBinding.bind(itemView)

    fun bind(
        actionItem: CommentActionMenuItem,
        onClick: (actionItem: CommentActionMenuItem) -> Unit
    ) {
        with(binding) {
            actionTitle.setTranslated(actionItem.labelRes, -1)
            // Delete actions use the alert color and every other item uses the primary text color.
            actionTitle.setTextColor(
                if (actionItem is CommentActionMenuItem.DeleteActionItem) colorScheme.alertColor() else colorScheme.primaryTextColor()
            )

            // The click handler is set again on each bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnSafeClick {
                onClick.invoke(actionItem)
            }
        }
    }
}
