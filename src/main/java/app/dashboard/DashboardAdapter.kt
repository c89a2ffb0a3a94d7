/*
 * Renders dashboard items as clickable cards tinted with the configured secondary colours, each
 * showing a title, a formatted count and up to three avatar images. The adapter gets
 * ConfigurationsManager through Koin and reads its configuration once, lazily. Each holder derives
 * its three colours from that configuration on first bind and falls back to colour resources when
 * a parameter is missing. Clicks go to the callback given at construction, with the bound item.
 */
package app.dashboard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DashboardItemBinding
import app.util.DrawableUtils
import app.util.formatWithSpaces
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.widget.model.DashboardItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DashboardAdapter(
    private val onDashboardItemClick: (DashboardItem) -> Unit
) : ListAdapter<DashboardItem, DashboardAdapter.DashboardViewHolder>(
    DashboardItemDiffCallback()
), KoinComponent {

    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read on first access and kept for the adapter's lifetime, so later configuration changes are
     * not picked up by this adapter.
     */
    val configuration: Configuration? by lazy { configurationsManager.configuration }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DashboardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dashboard, parent, false)
        return DashboardViewHolder(view)
    }

    override fun onBindViewHolder(holder: DashboardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class DashboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = DashboardItemBinding.bind(itemView)

        /**
         * Each colour is parsed once per holder, on first use. A null configuration or parameter
         * still goes to parseColorParameter, which is given the matching colour resource as
         * fallback.
         */
        private val colorSecondary by lazy {
            configuration?.config?.parameters?.colorSecondary.parseColorParameter(
                itemView.context,
                R.color.brand_secondary
            )
        }

        private val secondary030 by lazy {
            configuration?.config?.parameters?.colorSecondaryP030.parseColorParameter(
                context = itemView.context,
                R.color.secondary030
            )
        }


        private val secondary100 by lazy {
            configuration?.config?.parameters?.colorSecondaryP100.parseColorParameter(
                context = itemView.context,
                R.color.secondary100
            )
        }

        fun bind(dashboardItem: DashboardItem) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views that share the same background resource.
            DrawableUtils.setTint(binding.content.background.mutate(), secondary030)
            binding.ivDashboardIcon.backgroundTintList = ColorStateList.valueOf(secondary100)
            binding.ivDashboardIcon.imageTintList = ColorStateList.valueOf(colorSecondary)
            binding.tvDashboard.text = dashboardItem.title
            binding.tvCount.text = dashboardItem.count.formatWithSpaces()

            with(binding) {
                // All three avatars are hidden first because holders are recycled; without this, a
                // row with fewer avatars would keep images from the item bound before it.
                ivEnd.isVisible = false
                ivMid.isVisible = false
                ivStart.isVisible = false
                // Only the first three avatars are shown
                dashboardItem.avatars?.forEachIndexed { idx, avatar ->
                    val imageView = when (idx) {
                        0 -> ivEnd
                        1 -> ivMid
                        2 -> ivStart
                        else -> return@forEachIndexed
                    }
                    imageView.isVisible = true
                    loadImage(
                        avatar,
                        imageView,
                        imageView.layoutParams.width,
                        imageView.layoutParams.height
                    )
                }
            }

            binding.root.setOnSafeClick { onDashboardItemClick(dashboardItem) }
        }
    }
}
