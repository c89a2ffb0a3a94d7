/*
 * Binds one commissions statement to a download row showing the file name and a detail line, with
 * a download button that passes the statement back to the caller.
 */
package app.ui.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.date.MediaFileSaver
import app.ui.binding.DownloadItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.CommissionsStatement
import java.util.Locale

class CommissionsDownloadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private val binding = DownloadItemBinding.bind(itemView)

    private fun bindFileDetails(statement: CommissionsStatement) {
        // The detail line is the name with removeDots applied, uppercased with Locale.ROOT so the
        // device locale cannot change the casing, then the size (0 when null) and the modified
        // date, joined by the point separator.
        binding.fileInfoTextView.text = with(MediaFileSaver) { statement.fileName.orEmpty().removeDots() }
            .uppercase(Locale.ROOT) + binding.root.resources.getString(R.string.point_separator) + MediaFileSaver.formatFileSize(statement.fileSize ?: 0L) + binding.root.resources.getString(R.string.point_separator) + DateUtils.toDateOnly(statement.modifiedDate)
    }

    fun bind(file: CommissionsStatement, onDownloadClick: (CommissionsStatement) -> Unit){
        binding.fileNameTextView.text = file.fileName
        binding.btnDownload.setOnSafeClick {
            onDownloadClick(file)
        }
        bindFileDetails(file)
    }
}
