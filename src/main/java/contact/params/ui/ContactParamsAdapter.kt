/*
 * Shows contact display items in a RecyclerView as two kinds of rows: type labels, drawn as
 * rounded badges with a stroke and colored from the configuration's parameters, and plain title
 * labels. getItemViewType maps each item to one of the companion constants, onCreateViewHolder
 * inflates the matching TextView layout for that constant, and onBindViewHolder binds the item.
 * ContactParamsDiffCallback returns the new item as its change payload, so the payload overload
 * can rebind a row straight from it. Both holder kinds read the lazily cached parameters, which
 * may be null.
 */
package contact.params.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import ui.model.ContactDisplayItem
import ui.model.ContactDisplayItem.TitleLabel
import ui.model.ContactDisplayItem.TypeLabel

/**
 * Adapter is responsible to display contact's parameters.
 *
 * @param configuration current app configuration.
 */
class ContactParamsAdapter(
    private val configuration: Configuration?,
) : ListAdapter<ContactDisplayItem, RecyclerView.ViewHolder>(ContactParamsDiffCallback()) {

    /**
     * Evaluated on first access, usually the first type-label bind, and then cached for the
     * adapter's lifetime; it is null when configuration or its config is null.
     */
    private val parameters by lazy {
        configuration?.config?.parameters
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType chose this holder's kind from the same item's
        // subtype.
        when (holder) {
            is TypeViewHolder -> holder.bind(getItem(position) as TypeLabel)
            is LabelViewHolder -> holder.bind(getItem(position) as TitleLabel)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. With an empty list, as on a full rebind, or any other
        // payload object, super runs, and it falls back to the two-argument bind. The as? casts
        // leave the row untouched if the holder kind doesn't match the payload.
        when (val payload = payloads.firstOrNull()) {
            is TypeLabel -> (holder as? TypeViewHolder)?.bind(payload)
            is TitleLabel -> (holder as? LabelViewHolder)?.bind(payload)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any value besides TYPE_LABEL or TITLE_LABEL throws, because no other layout exists.
        return when (viewType) {
            TYPE_LABEL -> TypeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contact_type,
                    parent,
                    false
                ) as TextView
            )

            TITLE_LABEL -> LabelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_contact_label,
                    parent,
                    false
                ) as TextView
            )

            else -> throw UnsupportedOperationException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // No else branch is needed, so TypeLabel and TitleLabel cover every ContactDisplayItem.
        return when (item) {
            is TypeLabel -> TYPE_LABEL
            is TitleLabel -> TITLE_LABEL
        }
    }

    inner class TypeViewHolder(private val textView: TextView) :
        RecyclerView.ViewHolder(textView) {

        /**
         * These dimensions are read once when the holder is created and are reused on every bind
         * of a recycled row.
         */
        private val radius = itemView.resources.getDimension(R.dimen.opp_contact_type_radius)
        private val strokeSize = itemView.resources.getDimension(R.dimen.opp_man_stroke_size)
        private val minHeight = itemView.resources.getDimension(R.dimen.contact_params_height)

        init {
            textView.minimumHeight = minHeight.toInt()
        }

        fun bind(item: TypeLabel) {
            // A blank contactType hides the row and skips styling, so a recycled hidden row keeps
            // its old text and background until it is bound again with a non-blank type.
            textView.isVisible = item.contactType.isNotBlank()
            if (textView.isVisible) {
                textView.text = item.contactType
                val style = item.contactTypeStyle
                val context = itemView.context
                textView.setTextColor(style.getAccentColor(context, parameters))
                // A fresh drawable is built on each bind. The fill uses the background color, and
                // the stroke uses getTextColor, while the text itself uses the accent color.
                textView.background = MaterialShapeDrawable(
                    ShapeAppearanceModel.Builder()
                        .setAllCorners(CornerFamily.ROUNDED, radius)
                        .build()
                ).apply {
                    strokeWidth = strokeSize
                    fillColor =
                        ColorStateList.valueOf(style.getBackgroundColor(context, parameters))
                    strokeColor = ColorStateList.valueOf(style.getTextColor(context, parameters))
                }
            }
        }
    }

    inner class LabelViewHolder(private val textView: TextView) :
        RecyclerView.ViewHolder(textView) {

        private val minHeight = itemView.resources.getDimension(R.dimen.contact_params_height)

        init {
            textView.minimumHeight = minHeight.toInt()
        }

        fun bind(item: TitleLabel) {
            // The text is set even when it is blank, and the next line hides the row in that case.
            textView.text = item.title
            textView.isVisible = item.title.isNotBlank()
        }
    }

    private companion object {
        /**
         * These values are what getItemViewType returns and what onCreateViewHolder switches on,
         * so they must stay distinct.
         */
        const val TYPE_LABEL = 0
        const val TITLE_LABEL = 1
    }
}
