/*
 * Binds one action row. It sets the item's label text, paints it in the secondary colour, and
 * sends taps to the given callback. The colour is worked out once per holder, on its first bind,
 * and reused while the holder is recycled.
 */
package miterio.actionsmenu

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPostMenuActionBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem

class ActionItemViewHolder(
    itemView: View,
    parameters: Parameters?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The binding is created once per holder from the already-inflated row view.
     */
    private val binding = ItemPostMenuActionBinding.bind(itemView)
    /**
     * The constructor's parameters are used only here, and only on first access.
     */
    private val secondaryColor by lazy {
        resolveSecondaryColor(parameters, itemView)
    }

    fun bind(
        actionItem: PostMenuActionItem,
        onClick: (PostMenuActionItem) -> Unit
    ) {
        binding.actionText.apply {
            setTranslated(actionItem.labelRes, -1)
            setTextColor(secondaryColor)
        }
        // The listener is set again on every bind, so it captures the current item. A recycled
        // holder therefore reports its new item, not the one it showed before.
        itemView.setOnSafeClick { onItemClicked(onClick, actionItem, it) }
    }

    private fun onItemClicked(
        onClick: (PostMenuActionItem) -> Unit,
        item: PostMenuActionItem,
        view: View
    ) {
        onClick.invoke(item)
    }

    private fun resolveSecondaryColor(parameters: Parameters?, view: View): Int {
        return parseColorParameter(
            parameters?.colorSecondary,
            view.context,
            R.color.brand_secondary
        )
    }
}
