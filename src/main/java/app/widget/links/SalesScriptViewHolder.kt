/*
 * Shows a DL item's name and sales script in a card coloured from the colour scheme, and sends a
 * DLItemClick event with a file page path when the action button is pressed.
 */
package app.widget.links

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.state.ScreenEvent
import app.ext.setTint
import app.ui.binding.SalesScriptBinding
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.WidgetLinksItemList
import config.ColorScheme

class SalesScriptViewHolder(
    itemView: View,
    private val baseUrl: String,
    colorScheme: ColorScheme,
    private val onEvent: (ScreenEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    private val binding = SalesScriptBinding.bind(itemView)

    /**
     * The colours come from the scheme passed at construction, so they are set once per holder and
     * not on every bind.
     */
    init {
        binding.card.setCardBackgroundColor(ColorStateList.valueOf(colorScheme.surfaceColor()))
        binding.ivNotch.setTint(colorScheme.surfaceColor())
    }

    fun bind(item: WidgetLinksItemList.WidgetLinksItemDL) {
        binding.title.text = item.dlItem.name.orEmpty()
        binding.salesScript.text = item.dlItem.salesScript

        // The click listener goes on the action button, not on the card root as in the other link
        // holders.
        binding.action.setOnClickListener {
            dispatchClick(item, it)
        }
    }

    private fun dispatchClick(item: WidgetLinksItemList.WidgetLinksItemDL, v: View) {
        val fullPath = baseUrl + itemView.context.getString(R.string.dl_file_page_trigger) + "/" + item.dlItem.id
        onEvent(ScreenEvent.DLItemClick(fullPath, item.dlItem))
    }
}
