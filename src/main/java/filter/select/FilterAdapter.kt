/*
 * Lists FilterItem rows, each showing an optional gray label before dark text and a selection
 * indicator filled and stroked with the configured secondary color when selected. Diffing uses
 * FilterDiffCallback; when only the selection changed, its FILTER_ACTIVE_PAYLOAD routes the bind
 * to updateSelection instead of a full rebind. Fonts load once per adapter on the first
 * onCreateViewHolder and are shared by every holder, which as an inner class also reads
 * configuration and onFilterClicked.
 */
package filter.select

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSelectFilterBinding
import app.util.parseColorParameter
import androidx.core.content.res.ResourcesCompat
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import filter.select.FilterDiffCallback.Companion.FILTER_ACTIVE_PAYLOAD
import filters.FilterItem
import java.util.concurrent.atomic.AtomicBoolean

class FilterAdapter(
    private val configuration: Configuration?,
    private val onFilterClicked: (FilterItem) -> Unit
) : ListAdapter<FilterItem, FilterAdapter.FilterViewHolder>(FilterDiffCallback()) {

    private var regularFont: Typeface? = null
    private var semiboldFont: Typeface? = null
    /**
     * Guards loadFonts so the two font lookups run only on the first call, even if several calls
     * race.
     */
    private val fontsLoaded = AtomicBoolean(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        loadFonts(parent.context)
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_select_filter, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, payloads: MutableList<Any>) {
        // The selection state is read from the current list item rather than from the payload,
        // which carries only the marker string.
        if (payloads.isNotEmpty() && payloads.contains(FILTER_ACTIVE_PAYLOAD)) {
            val item = getItem(position)
            holder.updateSelection(item.isSelected)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun loadFonts(context: Context) {
        if (fontsLoaded.compareAndSet(false, true)) {
            regularFont = ResourcesCompat.getFont(context, R.font.inter)
            semiboldFont = ResourcesCompat.getFont(context, R.font.inter_semibold)
        }
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemSelectFilterBinding.bind(itemView)

        /**
         * Colors resolve lazily, once per holder on first use, from the holder's context;
         * secondaryColor parses the configured colorSecondary, with R.color.brand_secondary also
         * passed.
         */
        private val secondaryColor: Int by lazy {
            configuration?.config?.parameters?.colorSecondary.parseColorParameter(itemView.context, R.color.brand_secondary)
        }
        private val grayColor: Int by lazy {
            ContextCompat.getColor(itemView.context, R.color.n500)
        }
        private val darkColor: Int by lazy {
            ContextCompat.getColor(itemView.context, R.color.n900)
        }

        fun bind(item: FilterItem) {
            bindText(item)
            updateSelection(item.isSelected)
            binding.root.setOnClickListener { onFilterClicked(item) }
        }

        private fun bindText(item: FilterItem) {
            binding.filterName.text = SpannableStringBuilder().apply {
                if(item.label != null) {
                    // The trailing space separates label from text; e.g. label "Type" and text
                    // "Open" show "Type " in gray, then "Open" in dark.
                    append(item.label + " ", ForegroundColorSpan(grayColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(item.text, ForegroundColorSpan(darkColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(item.text, ForegroundColorSpan(darkColor), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // The id is compared with the literal string "null"; only that id gets regularFont,
            // every other id gets semiboldFont.
            binding.filterName.typeface = if (item.id != "null") semiboldFont else regularFont
        }

        /**
         * Selected: fill and stroke both use secondaryColor; unselected: a transparent fill with a
         * gray stroke.
         */
        fun updateSelection(isSelected: Boolean) = with(binding.selectionIndicator) {
            setBackgroundColor(if (isSelected) secondaryColor else Color.TRANSPARENT)
            setStrokeColor(ColorStateList.valueOf(if (isSelected) secondaryColor else grayColor))
        }


    }
}
