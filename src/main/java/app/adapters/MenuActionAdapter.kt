/*
 * Displays menu action items in a RecyclerView with a single layout, passing each view holder the
 * configuration parameters and the click callback to bind with. Parameters are read from the
 * injected ConfigurationsManager when the first holder is created and then shared by all holders;
 * a missing configuration gives them null.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.diff.MenuActionDiffCallback
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ui.downloads.DlMenuActionViewHolder

class MenuActionAdapter(private val onClick: (DLMenuActionItem) -> Unit) :
    ListAdapter<DLMenuActionItem, DlMenuActionViewHolder>(MenuActionDiffCallback()), KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()

    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DlMenuActionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_dl_menu_action, parent, false)

        return DlMenuActionViewHolder(view, parameters)
    }

    override fun onBindViewHolder(holder: DlMenuActionViewHolder, position: Int) {
        // Reads the same list that ListAdapter's diffing keeps up to date.
        val item = currentList[position]
        holder.bind(item, onClick)
    }
}
