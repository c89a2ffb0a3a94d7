/*
 * Shows selectable tags as chips whose look depends on each Tag's isChecked flag, and reports taps
 * to onTagClick. Every bind goes through bindTagToHolder, which gives the holder a click callback
 * that captures that tag. Each holder resolves its accent colour once, from the Koin-injected
 * configuration manager or from a resource fallback. It builds its own tinted selected and
 * unselected backgrounds on first use.
 */
package app.tasks

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TagItemBinding
import app.util.DrawableUtils
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.data.config.manager.ConfigurationsManager
import diff.TagDiffCallback
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TagSelectorAdapter(
    private val onTagClick: (Tag) -> Unit = {}
) : ListAdapter<Tag, TagSelectorAdapter.TagViewHolder>(TagDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tag_selector, parent, false)
        return TagViewHolder(view)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        bindTag(holder, position)
    }

    override fun onBindViewHolder(
        holder: TagViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindTagWithPayloads(holder, position, payloads)
    }

    private fun bindTag(holder: TagViewHolder, position: Int) {
        bindTagToHolder(getItem(position), holder)
    }

    private fun bindTagWithPayloads(
        holder: TagViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload counts. When it is a Tag, the holder is rebound from it and the
        // method returns before the default full bind below.
        payloads.firstOrNull()?.let { payload ->
            (payload as? Tag)?.let { tag ->
                bindTagToHolder(tag, holder)
                return
            }
        }

        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindTagToHolder(tag: Tag, holder: TagViewHolder) {
        holder.bind(tag) { dispatchTagClick(tag) }
    }

    private fun dispatchTagClick(tag: Tag) {
        onTagClick(tag)
    }

    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view), KoinComponent {

        private val configManager by inject<ConfigurationsManager>()
        private val binding = TagItemBinding.bind(view)

        private val primaryColor by lazy {
            val config = configManager.configuration
            // A missing configuration or colour at any level falls back to the brand_secondary
            // resource. A string that is present but not parseable makes Color.parseColor throw.
            val color = config?.config?.parameters?.colorSecondary?.value
                ?: return@lazy ContextCompat.getColor(
                    view.context,
                    R.color.brand_secondary
                )
            Color.parseColor(color)
        }

        private val shadowColor by lazy {
            ContextCompat.getColor(view.context, R.color.black_opacity_4)
        }

        private val unselectedTextColor by lazy {
            ContextCompat.getColor(view.context, R.color.n500)
        }

        private val unselectedBackground by lazy {
            createUnselectedBackground()
        }

        private val selectedBackground by lazy {
            createSelectedBackground()
        }

        /**
         * This runs after the property initializers above, so binding already exists. Reading
         * primaryColor here resolves the configured colour when the holder is created, not at its
         * first bind.
         */
        init {
            binding.icon.setColorFilter(srcAtopColorFilter(primaryColor))
        }

        fun bind(tag: Tag, onClick: () -> Unit) = with(binding) {
            // A tag with a null id hides the whole row, but its title, icon, colours and listener
            // are still bound.
            root.isGone = tag.id == null
            title.text = tag.title
            icon.isGone = tag.isChecked.not()
            if (tag.isChecked) {
                title.setTextColor(primaryColor)
                root.background = selectedBackground
            } else {
                title.setTextColor(unselectedTextColor)
                root.background = unselectedBackground
            }
            // The listener is replaced on every bind, so a recycled holder reports the tag it
            // currently shows.
            root.setOnClickListener {
                onClick.invoke()
            }
        }

        /**
         * mutate gives this drawable its own state, so the tint below does not alter other
         * drawables loaded from the same resource. The selected background is built the same way.
         */
        private fun createUnselectedBackground(): Drawable? {
            return ContextCompat.getDrawable(
                itemView.context,
                R.drawable.rounded_background_corner_16
            )?.mutate()?.apply {
                DrawableUtils.tint(this, shadowColor, 0)
            }
        }

        private fun createSelectedBackground(): Drawable? {
            return ContextCompat.getDrawable(
                itemView.context,
                R.drawable.rounded_background_corner_16
            )?.mutate()?.apply {
                // The selected chip background uses the accent colour at 0.16 alpha, while its
                // title uses the full accent colour.
                val tinted = DrawableUtils.withAlpha(primaryColor, 0.16f)
                DrawableUtils.tint(this, tinted, 0)
            }
        }
    }
}
