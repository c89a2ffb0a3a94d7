package flagreason

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.flag.model.FlagReason

/**
 * One reason in the flag (report) sheet: its title, tinted with the app's primary colour; tapping
 * the row reports the reason.
 */
class FlagReasonViewHolder(itemView: View, private val color: Int) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = ViewCompat.requireViewById(itemView, R.id.flagReasonTitle)

    fun bind(item: FlagReason, onClick: () -> Unit) {
        title.text = item.title.orEmpty()
        title.setTextColor(color)
        itemView.setOnClickListener { onClick() }
    }
}
