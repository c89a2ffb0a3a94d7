/*
 * Binds one commissions statement to a list row that shows its file name and reports a click
 * anywhere on the row back to the caller with that statement.
 */
package app.ui.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileItemBinding
import app.util.setOnSafeClick
import com.evrinex.core.widget.model.CommissionsStatement

class CommissionsFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val binding = FileItemBinding.bind(itemView)

    fun bind(file: CommissionsStatement, onItemClick: (CommissionsStatement) -> Unit){
        itemView.setOnSafeClick {
            onItemClick(file)
        }
        binding.titleText.text = file.fileName
    }
}
