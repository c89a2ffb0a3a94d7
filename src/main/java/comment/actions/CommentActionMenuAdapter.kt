/*
 * Shows comment action items as RecyclerView rows. Each row is inflated from the menu-action
 * layout, and its holder gets the injected color scheme. Binding passes the item and the click
 * callback on to the holder, and list updates are diffed by CommentActionMenuDiffCallback.
 */
package comment.actions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentActionMenuItem
import config.ColorScheme
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CommentActionMenuAdapter(
    private val onClick: (actionItem: CommentActionMenuItem) -> Unit
) : ListAdapter<CommentActionMenuItem, CommentActionMenuViewHolder>(CommentActionMenuDiffCallback()), KoinComponent {

    /**
     * Injected lazily, so Koin must be started before the first row is created.
     */
    private val colorScheme: ColorScheme by inject()

    override fun onBindViewHolder(holder: CommentActionMenuViewHolder, position: Int) {
        holder.bind(currentList[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentActionMenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_post_menu_action, parent, false)
        return CommentActionMenuViewHolder(itemView = view, colorScheme = colorScheme)
    }
}
