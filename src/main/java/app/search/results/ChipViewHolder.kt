/*
 * Renders one search category chip in a RecyclerView, setting its text from a ChipItem, coloring
 * it by selection state and reporting taps through onEvent. The colors and the configuration are
 * resolved lazily on first use and kept for the life of the holder, so rebinding it to another
 * item reuses them. Koin supplies the ConfigurationsManager that provides the configured secondary
 * color.
 */
package app.search.results

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.RecyclerView
import app.search.result.ChipItem
import app.search.result.ItemClickEvent
import app.search.result.SearchCategory
import app.ui.binding.SearchChipBinding
import app.util.applyColor
import app.util.setOnSafeClick
import app.ext.withAlpha
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChipViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = SearchChipBinding.bind(itemView)
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Fetched once on first read, so configuration changes made after that are not seen by this
     * holder.
     */
    private val configuration: Configuration? by lazy {
        fetchConfiguration()
    }

    private val separatorText: String by lazy {
        itemView.context.getString(R.string.point_separator)
    }

    private val unselectedBackgroundColor: Int by lazy {
        resolveOverlayColor(itemView)
    }

    private val selectedTextColor: Int by lazy {
        resolveSecondaryColor()
    }

    private val unselectedTextColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.n500)
    }

    private val selectedBackgroundColor: Int by lazy {
        resolveSelectedBackgroundColor()
    }

    private fun resolveOverlayColor(view: View) =
        ContextCompat.getColor(view.context, R.color.black_opacity_4)

    /**
     * Uses the configured secondary color string only when every link in the chain is non-null,
     * otherwise the brand_secondary resource; the fallback covers null values, not a string that
     * toColorInt cannot parse.
     */
    private fun resolveSecondaryColor() =
        configuration?.config?.parameters?.colorSecondary?.value?.toColorInt() ?: ContextCompat.getColor(
            binding.root.context, R.color.brand_secondary
        )

    /**
     * The selected background is the selected text color passed through withAlpha(0.16f), so both
     * follow the same configured color.
     */
    private fun resolveSelectedBackgroundColor(): Int {
        return selectedTextColor.withAlpha(0.16f)
    }

    private fun fetchConfiguration(): Configuration? {
        return configurationsManager.getConfiguration()
    }

    private fun applyChipStyle(selected: Boolean) {
        binding.chip.background.applyColor(if (selected) selectedBackgroundColor else unselectedBackgroundColor, 0)
        binding.chip.setTextColor(if (selected) selectedTextColor else unselectedTextColor)
    }

    fun bindChip(searchChip: ChipItem) {
        // The ALL category shows only its label; any other shows label, separator and count, for
        // example label Shoes with itemCount 12 gives Shoes, the separator, then 12.
        val chipText = when (searchChip.category) {
            SearchCategory.ALL -> searchChip.label
            else -> "${searchChip.label} $separatorText ${searchChip.itemCount}"
        }

        binding.chip.text = chipText
        applyChipStyle(searchChip.isSelected)
        binding.root.setOnSafeClick { onChipClicked(it) }
    }

    private fun onChipClicked(v: View) {
        // Reports the adapter position at click time, not at bind time, so the event matches the
        // item's current place in the list.
        onEvent(ItemClickEvent.ChipCategoryClick(bindingAdapterPosition))
    }
}
