/*
 * Shows a post's menu actions as list rows: each row inflates item_post_menu_action and gets the
 * configuration parameters, and taps are passed back to onItemClick. The parameters are looked up
 * once, on the first row creation, and shared by every holder this adapter makes. As a result,
 * configuration changes after that point are not seen by this adapter instance.
 */
package miterio.actionsmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActionItemAdapter(
    private val onItemClick: (PostMenuActionItem) -> Unit
) : ListAdapter<PostMenuActionItem, ActionItemViewHolder>(ActionItemDiffCallback()), KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * This is null when the configuration, its config or its parameters is null. The holder then
     * gets null.
     */
    private val parameters: Parameters? by lazy { resolveParameters() }

    private fun resolveParameters(): Parameters? {
        return configurationsManager.configuration?.config?.parameters
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_post_menu_action, parent, false)
        return ActionItemViewHolder(view, parameters)
    }

    override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
        // currentList holds the last list given to submitList. Row changes are worked out with
        // ActionItemDiffCallback.
        val item = currentList[position]
        holder.bind(item, onItemClick)
    }
}
