package app.attributes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shared base holder that injects managers and keeps the key of the bound item.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
    /** Key of the currently bound item. */
    var itemKey = ""

    /** Lazily injected managers. */
    val permissionsManager: PermissionsManager by inject()
    /**
     * Each holder resolves these from the Koin container on first read. A missing definition
     * therefore fails only when the property is accessed, not when the holder is constructed.
     */
    val translationsManager: TranslationsManager by inject()
    val configurationsManager: ConfigurationsManager by inject()
    val currentProfileManager: CurrentProfileManager by inject()
}
