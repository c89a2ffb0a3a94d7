/*
 * Adapter for a RecyclerView list of contacts to share with. Each row shows the name, an optional
 * favorite marker, an optional contact-type badge and an avatar thumbnail loaded through Thumbor.
 * Tapping a row hands its contact to onItemClick. The inner view holder reads the adapter's lazily
 * cached configuration parameters and color scheme. List changes are diffed by
 * ContactDiffCallback.
 */
package app.torvovia.sharing

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactDiffCallback
import app.contacts.mapping.ColorStyle
import app.torvovia.sharing.ShareContactAdapter.ContactViewHolder
import app.ext.loadThumbnail
import app.ext.setTint
import app.ui.binding.ItemShareContactBinding
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import com.squareup.pollexor.Thumbor
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ShareContactAdapter(
    private val configuration: Configuration?,
    private val thumbor: Thumbor,
    private val colorScheme: ColorScheme,
    private val onItemClick: (ContactUIModel) -> Unit
) : ListAdapter<ContactUIModel, ContactViewHolder>(
    ContactDiffCallback()
) {

    /**
     * Computed on first access and then reused for the adapter's lifetime; a null configuration or
     * config gives null here.
     */
    private val parameters: Parameters? by lazy {
        loadParameters()
    }

    private fun loadParameters(): Parameters? {
        return configuration?.config?.parameters
    }

    /**
     * Null whenever parameters or the avatar setting is missing, so rows without their own avatar
     * then load with null.
     */
    private val defaultAvatar: String? by lazy {
        loadDefaultAvatar()
    }

    private fun loadDefaultAvatar(): String? {
        return parameters?.torveFenUserDefaultAvatar?.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share_contact, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Declared inner so each holder can reach colorScheme, parameters and onItemClick.
     */
    inner class ContactViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding = ItemShareContactBinding.bind(itemView)

        fun bind(item: ContactUIModel) {
            binding.apply {
                ivFavorite.apply {
                    // GONE rather than INVISIBLE, so a non-favorite row leaves no empty gap; both
                    // branches are set because holders are recycled.
                    visibility = if (item.isFavorite) View.VISIBLE else View.GONE
                    setTint(colorScheme.favoriteIconColor())
                    setBackgroundColor(colorScheme.favoriteBackgroundColor())
                }
                tvName.text = item.fullName
                tvContactType.text = item.contactType?.title
                // The badge is shown only when the contact type has a style; a type with no style,
                // or no type at all, hides it.
                tvContactType.let { textView ->
                    item.contactType?.style?.let {
                        applyContactTypeStyle(it)
                        textView.visibility = View.VISIBLE
                    } ?: run {
                        textView.visibility = View.GONE
                    }
                }
                // A missing or blank avatar falls back to the configured default one
                ivAvatar.loadThumbnail(
                    item.avatar?.takeIf { it.isNotBlank() } ?: defaultAvatar,
                    thumbor
                )
                // Rebound on every bind so a recycled row reports its current item, not the one it
                // first showed.
                root.setOnClickListener {
                    onItemClick(item)
                }
            }
        }

        private fun applyContactTypeStyle(style: ColorStyle) {
            binding.tvContactType.let { textView ->
                val context = itemView.context
                textView.setTextColor(style.getAccentColor(context, parameters))

                // Builds a fresh rounded drawable on each bind, so styles never leak between
                // recycled rows.
                val shapeAppearanceModel = ShapeAppearanceModel.Builder()
                    .setAllCorners(CornerFamily.ROUNDED, textView.resources.getDimension(R.dimen.opp_contact_type_radius))
                    .build()
                MaterialShapeDrawable(shapeAppearanceModel).let { drawable ->
                    drawable.setStrokeWidth(textView.resources.getDimension(R.dimen.opp_man_stroke_size))
                    drawable.setFillColor(ColorStateList.valueOf(style.getTextColor(context, parameters)))
                    drawable.setStrokeColor(ColorStateList.valueOf(style.getBackgroundColor(context, parameters)))
                    textView.background = drawable
                }
            }
        }
    }
}
