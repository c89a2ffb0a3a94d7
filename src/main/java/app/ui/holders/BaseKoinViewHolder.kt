package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

/**
 * Base class for search result [RecyclerView.ViewHolder]s that resolve their
 * dependencies through Koin.
 */
abstract class BaseKoinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent
