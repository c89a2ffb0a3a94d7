/*
 * Shows a paged contact list with two row kinds, a loader row and a contact row. getItemViewType
 * returns 0 for items flagged isLoader and 1 otherwise, and onCreateViewHolder inflates the layout
 * that matches. Binding a loader row calls onLoadMore, so the next page is requested when that row
 * is bound, and its shimmer runs only while the row is attached. A contact row shows the favorite
 * marker, the name, a styled type badge and an avatar thumbnail through Thumbor, and a tap reports
 * the item to onItemClick.
 */
package app.contacts

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contacts.mapping.ColorStyle
import app.ext.loadThumbnail
import app.ext.setTint
import com.squareup.pollexor.Thumbor
import app.ui.binding.ContactItemBinding2
import app.util.setShimmerActive
import com.facebook.shimmer.ShimmerFrameLayout
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ContactsAdapter(
    private val configuration: Configuration?,
    private val thumbor: Thumbor,
    private val colorScheme: ColorScheme,
    private val onItemClick: (ContactUIModel) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<ContactUIModel, RecyclerView.ViewHolder>(ContactDiffCallback()) {

    /**
     * Computed on first use and then cached for the adapter's lifetime; null when configuration or
     * its config is null.
     */
    private val parameters: Parameters? by lazy {
        run {
            return@lazy configuration?.config?.parameters
        }
    }

    /**
     * Fallback avatar URL for contacts without one; it is null whenever parameters or the setting
     * is missing.
     */
    private val defaultAvatar by lazy {
        run {
            return@lazy parameters?.torveFenUserDefaultAvatar?.value
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A loader row carries no contact data, so binding it only asks for more; every rebind of
        // a loader row calls onLoadMore again.
        if (holder is LoaderViewHolder) {
            holder.loadMore()
            return
        }

        if (holder is ContactViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Type 0 must match the value getItemViewType gives loader items; any other type builds a
        // contact row.
        return when (viewType) {
            0 -> LoaderViewHolder(inflater.inflate(R.layout.item_contact_loader, parent, false))
            else -> ContactViewHolder(inflater.inflate(R.layout.item_contact, parent, false))
        }
    }

    /**
     * The shimmer is started here and stopped in onViewDetachedFromWindow, so it animates only
     * while the row is on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is LoaderViewHolder) {
            holder.setShimmerActive(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LoaderViewHolder) {
            holder.setShimmerActive(false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // These two values must stay in step with the when in onCreateViewHolder.
        return if (getItem(position).isLoader) 0 else 1
    }

    inner class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun loadMore() {
            this@ContactsAdapter.onLoadMore()
        }

        fun setShimmerActive(active: Boolean) {
            // Does nothing if the loader layout's root is not a ShimmerFrameLayout.
            val shimmer = itemView as? ShimmerFrameLayout ?: return
            shimmer.setShimmerActive(active)
        }
    }

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding and the dimensions below are looked up once per holder and reused on every
         * bind.
         */
        private val binding2 = ContactItemBinding2.bind(itemView)

        private val radius = itemView.resources.getDimension(R.dimen.opp_contact_type_radius)
        private val strokeSize = itemView.resources.getDimension(R.dimen.opp_man_stroke_size)

        /**
         * Draws the badge as a rounded shape with stroke width strokeSize. The text uses the
         * style's accent color, the fill uses its text color and the stroke uses its background
         * color, each resolved against parameters.
         */
        private fun bindContactType(style: ColorStyle) {
            binding2.type.setTextColor(
                style.getAccentColor(itemView.context, parameters)
            )

            val shape = ShapeAppearanceModel.Builder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build()
            val background = MaterialShapeDrawable(shape)
            background.setStrokeWidth(strokeSize)
            background.setFillColor(ColorStateList.valueOf(style.getTextColor(itemView.context, parameters)))
            background.setStrokeColor(ColorStateList.valueOf(style.getBackgroundColor(itemView.context, parameters)))
            binding2.type.background = background
        }

        fun bind(item: ContactUIModel) {
            // The favorite tint and background are set again on every bind because holders are
            // recycled between items.
            binding2.favorite.isVisible = item.isFavorite
            binding2.favorite.setTint(colorScheme.tintColor())
            binding2.favorite.setBackgroundColor(colorScheme.backgroundColor())

            binding2.name.text = item.fullName

            val contactType = item.contactType

            binding2.type.text = contactType?.title

            // The badge is shown only when the contact type has a style; a null type or style
            // hides it. Its title is still set first, and a null title clears the text.
            binding2.type.also { typeView ->
                contactType?.style?.also { style ->
                    bindContactType(style)
                    typeView.visibility = View.VISIBLE
                } ?: run {
                    typeView.visibility = View.GONE
                }
            }

            // A null or blank avatar falls back to defaultAvatar; for example, an avatar of " "
            // loads the default image.
            val avatarUrl = if (item.avatar.isNullOrBlank()) defaultAvatar else item.avatar

            binding2.avatar.loadThumbnail(avatarUrl, thumbor)

            // The listener is replaced on each bind so that a recycled holder reports its current
            // item and not an earlier one.
            binding2.root.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
