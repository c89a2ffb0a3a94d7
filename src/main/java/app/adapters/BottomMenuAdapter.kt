/*
 * Shows bottom menu entries as rows: each row is inflated from item_dl_bottom_menu, gets its title
 * by looking up the item's title as a key in the injected TranslationsManager, and hands the
 * tapped item back to the adapter's onItemClick callback. The view holder is an inner class so it
 * can reach the adapter's translations field.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDlBottomMenuBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLBottomMenuItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BottomMenuAdapter(private val onItemClick: (DLBottomMenuItem) -> Unit) :
    ListAdapter<DLBottomMenuItem, BottomMenuAdapter.BottomMenuViewHolder>(
        BottomMenuItemDiffCallback()
    ), KoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens during the first bind.
     */
    private val translations by inject<TranslationsManager>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dl_bottom_menu, parent, false)
        return BottomMenuViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: BottomMenuViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class BottomMenuViewHolder(
        itemView: View,
        private val onItemClick: (DLBottomMenuItem) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemDlBottomMenuBinding.bind(itemView)

        fun bind(item: DLBottomMenuItem) {
            val titleTranslated = translations.getTranslationValueByKey(item.title)
            binding.apply {
                // A null iconRes becomes 0, which leaves the icon empty instead of keeping the
                // image of a recycled row.
                icon.setImageResource(item.iconRes ?: 0)
                title.text = titleTranslated
                root.setOnSafeClick { onItemClick(item) }
            }
        }
    }
}
