/*
 * Shows filter items as rows with a round check marker and a title, and passes a tapped row's item
 * to the callback. Each view holder lazily builds one checked and one unchecked circle background
 * from the same drawable. Both use the configured secondary color or a brand fallback. A bind with
 * a CommonFilterItem payload redraws the row from that payload. Any other payload falls back to a
 * full bind from currentList.
 */
package filters.ui

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.filters.FilterItemDiffCallback
import app.ui.binding.ItemFilterListBinding
import app.util.dpToPx
import app.util.setFill
import app.util.setFillWithStroke
import app.util.setStroke
import com.melaleuca.cn.R
import com.evrinex.core.common.refactor.CommonFilterItem
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FilterAdapter(
    private val onItemClick: (item: CommonFilterItem) -> Unit
) : ListAdapter<CommonFilterItem, FilterAdapter.FilterViewHolder>(FilterItemDiffCallback()) {

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {

        private val configurationsManager: ConfigurationsManager by inject()
        private val binding = ItemFilterListBinding.bind(itemView)
        private val uncheckedBackground by lazy {
            // mutate() stops this holder's stroke and fill changes from affecting other users of
            // the same drawable resource.
            ContextCompat.getDrawable(itemView.context, R.drawable.default_circle_drawable_24)?.mutate()?.apply {
                setStroke(this, neutralColor, dpToPx(1))
                setFill(this, Color.WHITE)
            }
        }

        private val checkedBackground by lazy {
            ContextCompat.getDrawable(itemView.context, R.drawable.default_circle_drawable_24)?.mutate()?.apply {
                setFillWithStroke(this, secondaryColor, dpToPx(1))
            }
        }

        private val secondaryColor by lazy {
            // Falls back to the brand_secondary resource when the configuration or any field down
            // to the color value is null.
            configurationsManager.configuration?.config?.parameters?.colorSecondary?.value?.let {
                Color.parseColor(it)
            } ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
        }

        private val neutralColor by lazy {
            ContextCompat.getColor(itemView.context, R.color.n900)
        }

        fun bind(item: CommonFilterItem, onItemClick: () -> Unit) {
            binding.checkIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            binding.checkContainer.background = if (item.isChecked) checkedBackground else uncheckedBackground
            binding.titleText.text = item.title
            // Items with a non-null id get bold titles, and items with a null id get normal
            // weight.
            binding.titleText.setTypeface(Typeface.create(binding.titleText.typeface, if (item.id != null) Typeface.BOLD else Typeface.NORMAL))
            itemView.setOnClickListener { onItemClick() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_list, parent, false))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item) {
            onItemClick(item)
        }
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, payloads: List<Any?>) {
        // Only the first payload is checked. If it is a CommonFilterItem, the row is rebound from
        // it, and a click then reports that payload item rather than the currentList entry.
        payloads.firstOrNull()?.let {
            if (it is CommonFilterItem) {
                holder.bind(it) {
                    onItemClick(it)
                }
                return
            }
        }
        // The default handling calls the two-argument onBindViewHolder, which does a full bind
        // from currentList.
        super.onBindViewHolder(holder, position, payloads)
    }
}
