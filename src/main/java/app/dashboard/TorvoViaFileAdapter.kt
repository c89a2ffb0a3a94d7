/*
 * Lists downloadable TorvoViaItem files as tinted rows and opens the tapped file with another app.
 * Each FileViewHolder resolves the brand color lazily from the injected ConfigurationsManager,
 * falling back to the brand_secondary color resource, and uses it for the background tint, icon
 * and name. A tap checks whether the file name ends in .pdf. PDFs go through a chooser with a PDF
 * MIME type, and other files go through IntentFactory's view intent. Both paths show a toast when
 * no app can handle the intent.
 */
package app.dashboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWidgetFileDownloadBinding
import app.date.IntentFactory
import app.util.tint
import app.util.tintDrawable
import app.util.withAlpha
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TorvoViaFileAdapter
    : ListAdapter<TorvoViaItem, TorvoViaFileAdapter.FileViewHolder>(TorvoViaItemDiffCallback()), KoinComponent {
    
    private val configurationsManager: ConfigurationsManager by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_widget_file_download, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    inner class FileViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding: ItemWidgetFileDownloadBinding = ItemWidgetFileDownloadBinding.bind(itemView)
        /**
         * Both lazies are per holder, so the configuration is read and the color parsed once, on
         * the first bind of each holder, then reused for every item it shows later.
         */
        val brandColor by lazy(::resolveBrandColor)
        val configuration by lazy(::loadConfiguration)
        
        fun bind(dlItem: TorvoViaItem) {
            val bg = binding.fileContainer.background
            // The background drawable is tinted with withAlpha(brandColor, 0.08f).
            bg.tint(withAlpha(brandColor, 0.08f), 0)

            binding.fileIcon.setColorFilter(brandColor)
            binding.fileName.setTextColor(brandColor)

            binding.fileName.text = dlItem.name

            binding.fileContainer.setOnClickListener {
                // A tap does nothing when the item has no file or the file has no fileName;
                // fileName only decides the PDF check, while the opened uri comes from file.url.
                val file = dlItem.file ?: return@setOnClickListener
                val fileURLRaw = file.fileName ?: return@setOnClickListener
                val fileURL = Uri.parse(file.url)
                // PDFs are offered through a chooser; other files are opened directly
                fileURLRaw.endsWith(".pdf").let { isPDF ->
                    if (isPDF) {
                        val intent = Intent()
                        intent.setDataAndType(fileURL, "application/pdf")
                        // NEW_TASK lets the intent start from the item view's context, which need
                        // not be an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try {
                            itemView.context.startActivity(Intent.createChooser(intent, ""))
                        } catch (ex: ActivityNotFoundException) {
                            // When the chooser cannot start, the user is told and the generic view
                            // intent is tried next.
                            Toast.makeText(itemView.context, R.string.message_chooser_intent_error, Toast.LENGTH_LONG)
                                .show()
                            openUri(fileURL)
                        }
                    } else {
                        openUri(fileURL)
                    }
                }
            }
        }


        private fun openUri(fileUri: Uri) {
            val intent = IntentFactory.createViewIntent(fileUri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                itemView.context.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(itemView.context, R.string.message_chooser_intent_error, Toast.LENGTH_LONG)
                    .show()
            }
        }
        
        private fun loadConfiguration(): Configuration? = configurationsManager.configuration

        private fun resolveBrandColor(): Int {
            // Example: a colorSecondary value of "#FF8800" is parsed to that color, while a
            // missing configuration or value at any level falls back to the resource color.
            return configuration?.config?.parameters?.colorSecondary?.value
                ?.let(Color::parseColor)
                ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
        }
        
    }
}
