/*
 * Common RecyclerView holder base that adds nothing to ViewHolder.
 */
package app.todo.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
