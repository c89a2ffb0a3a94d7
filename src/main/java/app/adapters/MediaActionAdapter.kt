/*
 * Shows media menu actions in a RecyclerView. ListAdapter diffs each submitted list with
 * MediaMenuDiffCallback. Each row is inflated from item_media_action and given the configuration
 * parameters, and binding passes the row's action and the click callback to the holder.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.bundleTorvoVia.model.MediaMenuAction
import ui.downloads.MediaMenuActionViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Adapter for Media menu actions list
 * Uses ListAdapter with DiffUtil for efficient list updates
 */
class MediaActionAdapter(
    private val onClick: (MediaMenuAction) -> Unit
) : ListAdapter<MediaMenuAction, MediaMenuActionViewHolder>(MediaMenuDiffCallback()), KoinComponent {

    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once, on first access, so every holder created afterwards gets that same value. It is
     * null when the configuration, its config or its parameters is null.
     */
    private val parameters: Parameters? by lazy { configurationsManager.configuration?.config?.parameters }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaMenuActionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_action, parent, false)
        return MediaMenuActionViewHolder(view, parameters)
    }

    override fun onBindViewHolder(holder: MediaMenuActionViewHolder, position: Int) {
        val action = getItem(position)
        holder.bind(action, onClick)
    }
}
