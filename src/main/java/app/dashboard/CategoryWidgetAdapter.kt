/*
 * Renders a list of category attributes as rows with a colored marker, a title and a value, in
 * either a preview or a full layout chosen once by the preview flag. onCreateViewHolder picks the
 * layout and the holder type. Both holders share the base bind, which fills the title and value
 * and tints the marker from categoryColors by position. The preview holder then recolors the
 * fourth row, while the full holder adds the amount to the title, a click callback and highlight
 * styling. Configuration parameters are read lazily through an injected manager and shared by all
 * holders.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.setTint
import app.ui.binding.ColorItemBinding
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.widget.model.CategoryWidgetAttribute
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CategoryWidgetAdapter(
    private val preview: Boolean,
    private val categoryColors: List<Int>,
    private val onClick: (CategoryWidgetAttribute) -> Unit = {},
) : ListAdapter<CategoryWidgetAttribute, CategoryWidgetAdapter.BaseCategoryViewHolder>(CategoryWidgetAttributeDiffCallback()),
    KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()
    // Resolved once on first access, so a configuration that arrives later is not picked up; it is
    // null when no configuration or config is present.
    private val parameters: Parameters? by lazy { configurationsManager.getConfiguration()?.config?.parameters }

    override fun onBindViewHolder(
        holder: BaseCategoryViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: BaseCategoryViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the first payload is checked. A CategoryWidgetAttribute rebinds the row with that
        // item, and anything else falls through to the superclass, which runs the full
        // two-argument bind.
        when (val payload = payloads.firstOrNull()) {
            is CategoryWidgetAttribute -> holder.bind(payload)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseCategoryViewHolder {
        val view: View = if (preview) {
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_attribute_preview, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_attribute, parent, false)
        }
        // The same preview flag selects both the layout and the holder, so each holder type only
        // binds the layout it was built for.
        return if (preview) PreviewCategoryViewHolder(view) else CategoryViewHolder(view)
    }

    abstract inner class BaseCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected abstract fun getTitleView(): TextView?

        protected abstract fun getValueView(): TextView?

        protected abstract fun getColorView(): ImageView?

        open fun bind(item: CategoryWidgetAttribute) {
            getTitleView()?.text = item.category
            getValueView()?.text = item.amountPercent
            // A row past the end of categoryColors takes the first color, so with five colors the
            // row at position 7 uses index 0. The list must therefore hold at least one color once
            // positions run past it.
            getColorView()?.setTint(
                categoryColors.getOrNull(adapterPosition) ?: categoryColors.first(),
            )
        }
    }

    inner class PreviewCategoryViewHolder(itemView: View) : BaseCategoryViewHolder(itemView) {
        private val binding = ColorItemBinding.bind(itemView)
        private val titleView: TextView = binding.titleText
        private val valueView: TextView = binding.valueText
        private val colorView: ImageView = binding.colorImage
        /**
         * Computed on first use from the configured colorSecondaryP200 value, with brand_secondary
         * passed to parseColorParameter, and then reused for this holder.
         */
        private val secondaryColor: Int by lazy {
            parameters?.colorSecondaryP200.parseColorParameter(itemView.context, R.color.brand_secondary)
        }

        override fun getTitleView() = titleView

        override fun getValueView() = valueView

        override fun getColorView() = colorView

        override fun bind(item: CategoryWidgetAttribute) {
            super.bind(item)
            // The item at position 3 is tinted with the secondary brand color
            if (adapterPosition == 3) {
                // This runs after super.bind, so the secondary color replaces the categoryColors
                // tint for the fourth row.
                getColorView().setTint(secondaryColor)
            }
        }
    }

    inner class CategoryViewHolder(itemView: View) : BaseCategoryViewHolder(itemView) {
        private val binding = ColorItemBinding.bind(itemView)
        private val titleView: TextView = binding.titleText
        private val valueView: TextView = binding.valueText
        private val colorView: ImageView = binding.colorImage
        private val normalColor by lazy { ContextCompat.getColor(itemView.context, R.color.n500) }
        private val highlightColor by lazy { ContextCompat.getColor(itemView.context, R.color.n900) }

        override fun getTitleView() = titleView

        override fun getValueView() = valueView

        override fun getColorView() = colorView

        override fun bind(item: CategoryWidgetAttribute) {
            super.bind(item)
            // The listener is set again on each bind so the callback receives the item currently
            // shown, not one from an earlier bind of this recycled holder.
            binding.root.setOnSafeClick { onClick(item) }
            // This runs after super.bind has reset the title text, so appends do not pile up
            // across rebinds; a category "Food" with amount 12 reads "Food (12)".
            titleView.append(" (${item.amount})")

            if (item.isHighlighted) {
                // The text appearance is applied before setTextColor because a style can carry its
                // own color, and the explicit color set next must win.
                TextViewCompat.setTextAppearance(titleView, R.style.TextStyle_Body2_bold)
                titleView.setTextColor(highlightColor)
            } else {
                TextViewCompat.setTextAppearance(titleView, R.style.TextStyle_Body2)
                titleView.setTextColor(normalColor)
            }
        }
    }
}
