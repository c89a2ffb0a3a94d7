/*
 * Holder with no binding of its own; the row shows its inflated view unchanged.
 */
package task.unit.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
