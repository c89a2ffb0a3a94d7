/*
 * Base row holder that is also a KoinComponent, so its subclasses can resolve Koin dependencies.
 */
package task.unit.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.koin.core.component.KoinComponent

abstract class KoinViewHolder(view: View) : RecyclerView.ViewHolder(view), KoinComponent
