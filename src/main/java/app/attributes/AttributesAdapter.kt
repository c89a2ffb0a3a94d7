/*
 * Shows a list of custom attributes in a RecyclerView, using the one item layout and holder class
 * chosen by the adapter's type. Each holder sets the title, formats the value through the injected
 * translation and configuration managers, tints an optional divider and attaches a click handler
 * that passes the bound item to the adapter's callback. Accent and default colors are resolved
 * lazily per holder. The accent color reads configuration parameters that the adapter loads once.
 */
package app.attributes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListAttributeBinding
import app.ui.binding.TitleValueRowBinding
import app.util.formatAttributeValue
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.user.model.AttributeType
import com.evrinex.core.user.model.CustomAttribute
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * RecyclerView adapter rendering user [CustomAttribute] values.
 *
 * The adapter chooses one of two visual layouts ([AttributeListType.LIST] or [AttributeListType.GRID]) and
 * dispatches clicks through [clickListener].
 */
class AttributesAdapter(
    private val type: AttributeListType,
    private val clickListener: (CustomAttribute) -> Unit,
) : ListAdapter<CustomAttribute, AttributesAdapter.AttributeViewHolder>(
        CustomAttributeDiffCallback(),
    ),
    KoinComponent {
    /**
     * Both managers are resolved through Koin on first access, which happens during the first
     * bind.
     */
    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()

    /** Configuration parameters used to style items (e.g. colors). */
    private val parameters: Parameters? by lazy {
        // Evaluated once per adapter, so later configuration changes are not seen here. A null
        // configuration leaves parameters null, and the accent color then gets a null
        // colorSecondary together with the brand_secondary fallback resource.
        configurationsManager.getConfiguration()?.config?.parameters
    }

    override fun onBindViewHolder(
        holder: AttributeViewHolder,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // Only the first payload is examined. When it is a CustomAttribute, that object is bound
        // instead of the list item at position. Empty payloads or any other payload type go to
        // super, which delegates to the two-argument onBindViewHolder for a full rebind.
        val payload = payloads.firstOrNull() as? CustomAttribute

        if (payload != null) {
            holder.bind(payload)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): AttributeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // viewType is ignored. type is fixed per adapter, so every holder it creates shares
        // one layout.
        val itemBinding =
            when (type) {
                AttributeListType.GRID -> layoutInflater.inflate(R.layout.item_custom_attribute_grid, parent, false)
                AttributeListType.LIST -> layoutInflater.inflate(R.layout.item_custom_attribute_list, parent, false)
            }
        // The holder class must match the layout inflated above, because each holder binds its own
        // binding type to itemView.
        return when (type) {
            AttributeListType.GRID -> FullAttributeViewHolder(itemBinding, clickListener)
            AttributeListType.LIST -> ListAttributeViewHolder(itemBinding, clickListener)
        }
    }

    override fun onBindViewHolder(
        holder: AttributeViewHolder,
        position: Int,
    ) {
        // Full rebind from the adapter's current list.
        getItem(position).let { item -> holder.bind(item) }
    }

    /**
     * Shared base class for attribute list rows/grid tiles.
     */
    abstract inner class AttributeViewHolder(
        itemView: View,
        private val clickListener: (CustomAttribute) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * These are nullable in the base so bind can skip views a layout lacks. Both subclasses
         * return non-null views.
         */
        protected abstract val titleView: TextView?
        protected abstract val valueView: TextView?

        /** Color applied to divider/value text as read from configuration. */
        protected val accentColor: Int by lazy {
            parameters?.colorSecondary.parseColorParameter(
                itemView.context,
                R.color.brand_secondary,
            )
        }

        /** Default value text color. */
        protected val defaultColor: Int by lazy {
            ContextCompat.getColor(itemView.context, R.color.n900)
        }

        /** Optional divider view tinted with [accentColor]. */
        protected open val divider: View? = null

        /**
         * Binds [item] information to the shared title/value/divider views.
         */
        open fun bind(item: CustomAttribute) {
            // The views are refreshed on every bind because holders are recycled between items.
            titleView?.text = item.title
            divider?.setBackgroundColor(accentColor)
            valueView?.text = item.formatAttributeValue(translationsManager, configurationsManager)
            // The lambda captures the item passed to this call, so a click reports the attribute
            // last bound to the holder.
            itemView.setOnSafeClick { clickListener(item) }
        }
    }

    /**
     * Compact list presentation for attributes (title + value row).
     */
    inner class ListAttributeViewHolder(
        itemView: View,
        clickListener: (CustomAttribute) -> Unit,
    ) : AttributeViewHolder(itemView, clickListener) {
        private val binding = ListAttributeBinding.bind(itemView)

        override val titleView: TextView
            get() = binding.tvTitle

        override val valueView: TextView
            get() = binding.tvValue

        /**
         * Applies list-specific styling (accent color for links and phone numbers).
         */
        override fun bind(item: CustomAttribute) {
            // The value text has to be set by the base bind before it is compared below.
            super.bind(item)
            when {
                // A value formatted as the dash placeholder always uses the default color, even
                // when the attribute is a URL or phone number.
                valueView.text == "—" -> {
                    valueView.setTextColor(defaultColor)
                }

                else -> {
                    // Every branch sets a color, so a recycled row never keeps the accent color
                    // from a previous link or phone item.
                    when (item.type) {
                        AttributeType.CUSTOM_ATTRIBUTE_TYPE_URL,
                        AttributeType.CUSTOM_ATTRIBUTE_TYPE_TEL,
                        -> valueView.setTextColor(accentColor)
                        else -> valueView.setTextColor(defaultColor)
                    }
                }
            }
        }
    }

    /**
     * Grid layout with a start divider.
     */
    inner class FullAttributeViewHolder(
        itemView: View,
        clickListener: (CustomAttribute) -> Unit,
    ) : AttributeViewHolder(itemView, clickListener) {
        /**
         * Only this holder supplies a divider, so only grid tiles get the accent tint. List rows
         * leave it null.
         */
        private val binding = TitleValueRowBinding.bind(itemView)

        override val titleView: TextView
            get() = binding.tvTitle

        override val valueView: TextView
            get() = binding.tvValue

        override val divider: View
            get() = binding.startDivider
    }
}
