/*
 * Binds one dashboard attribute into a RecyclerView row, showing its title, its count formatted
 * with spaces and an icon loaded at the image view's layout size. A built-in default icon stands
 * in when there is no icon or loading fails. The default icon's stroke and tint come from the
 * configuration of the Koin-injected ConfigurationsManager, passed to parseColorParameter with a
 * color resource. A row tap passes the bound attribute to the constructor callback.
 */
package dashboard.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DashboardAttributeBinding
import com.melaleuca.cn.R
import com.evrinex.core.dashboard.model.DashboardAttribute
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback
import app.ui.listeners.ImageLoadListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util.formatWithSpaces
import app.util.parseColorParameter
import app.util.setOnSafeClick

class DashboardAttributeViewHolder(
    itemView: View,
    private val onAttributeClick: (DashboardAttribute) -> Unit
) : RecyclerView.ViewHolder(itemView), KoinComponent {
    private val binding = DashboardAttributeBinding.bind(itemView)
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Read once, on first access, which is the first bindAttribute through the color fields; later
     * binds of this holder reuse the same configuration.
     */
    private val configuration by lazy { configurationsManager.getConfiguration() }

    /**
     * Both colors are resolved on the first bind and reused for every later rebind of this
     * recycled holder.
     */
    private val strokeColor by lazy { resolveSecondary100Color(itemView) }
    private val tintColor by lazy { resolveSecondary300Color(itemView) }

    private fun dispatchAttributeClick(attribute: DashboardAttribute, view: View?) {
        onAttributeClick(attribute)
    }

    /**
     * Any null link in the configuration chain makes the receiver null; that value and
     * R.color.secondary100 both go to parseColorParameter.
     */
    private fun resolveSecondary100Color(view: View): Int = configuration?.config?.parameters?.colorSecondaryP100.parseColorParameter(
        view.context, R.color.secondary100
    )

    private fun resolveSecondary300Color(view: View): Int = configuration?.config?.parameters?.colorSecondaryP300.parseColorParameter(
        view.context, R.color.secondary300
    )

    fun bindAttribute(attribute: DashboardAttribute) {
        binding.tvTitle.text = attribute.title
        binding.tvCount.text = attribute.count.formatWithSpaces()
        // Starting state before loading: with no icon, the default icon shows and ivAttr is
        // INVISIBLE, so it keeps its space; with an icon, the default is GONE and ivAttr shows.
        binding.ivDefaultIcon.visibility = if (attribute.icon == null) View.VISIBLE else View.GONE
        binding.ivAttr.visibility = if (attribute.icon == null) View.INVISIBLE else View.VISIBLE

        binding.ivDefaultIcon.strokeColor = ColorStateList.valueOf(strokeColor)
        binding.ivDefaultIcon.imageTintList = ColorStateList.valueOf(tintColor)

        // The default icon stays visible until the attribute icon has loaded
        loadResizedImageWithCallback(
            attribute.icon,
            binding.ivAttr,
            binding.ivAttr.layoutParams.width,
            binding.ivAttr.layoutParams.height,
            object : ImageLoadListener {
                // A failed load reverts to the same state as a missing icon.
                override fun onError(e: Exception?) {
                    binding.ivAttr.visibility = View.INVISIBLE
                    binding.ivDefaultIcon.visibility = View.VISIBLE
                }

                override fun onSuccess() {
                    binding.ivAttr.visibility = View.VISIBLE
                    binding.ivDefaultIcon.visibility = View.GONE
                }
            })

        // Each bind installs a listener that captures this bind's attribute, so a recycled holder
        // reports the item it currently shows.
        binding.root.setOnSafeClick { dispatchAttributeClick(attribute, it) }
    }
}
