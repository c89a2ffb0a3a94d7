/*
 * Shows badge detail cards in a RecyclerView list, diffed by BadgeDiffCallback. Each card holder
 * gets configuration parameters, a cover loader and an HTML formatter from Koin. It also gets the
 * fragment manager, permission requester and event callback passed in. Binding uses either the
 * item at the position or an item sent as a change payload.
 */
package app.badges

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import permission.PermissionRequester
import app.date.HtmlContentFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import badgemodel.BadgeDetailsItem
import badgemodel.BadgeEvent
import app.badge.BadgeDetailsViewHolder
import app.cover.CoverLoader

internal class BadgeCardAdapter(
    private val permissionManager: PermissionRequester,
    private val fragmentManager: FragmentManager,
    private val onEvent: (BadgeEvent) -> Unit,
) : ListAdapter<BadgeDetailsItem, BadgeDetailsViewHolder>(BadgeDiffCallback()), KoinComponent {

    /**
     * Lazy so the configurations delegate, declared below, exists before it is read. The value is
     * read once, on the first holder creation, and stays null if any link in the chain is null.
     */
    private val parameters: Parameters? by lazy {
        configurations.configuration?.config?.parameters
    }

    private val coverLoader by inject<CoverLoader>()
    private val htmlFormatter by inject<HtmlContentFormatter>()
    private val configurations by inject<ConfigurationsManager>()

    override fun onBindViewHolder(holder: BadgeDetailsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: BadgeDetailsViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // A BadgeDetailsItem payload is bound as is. An empty or other payload falls back to the
        // superclass, which does a full bind from getItem.
        val item = payloads.firstOrNull() as? BadgeDetailsItem
        when {
            item != null -> holder.bind(item)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeDetailsViewHolder = BadgeDetailsViewHolder(
        itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_fragment_badge_card, parent, false),
        parameters = parameters,
        coverLoader = coverLoader,
        htmlUtils = htmlFormatter,
        fragmentManager = fragmentManager,
        permissionManager = permissionManager,
        onEvent = onEvent,
    )
}
