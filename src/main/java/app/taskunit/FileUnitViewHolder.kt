/*
 * Binds a list row for a file task unit and reports taps on it. bindItem stores the item, fills in
 * the file name and a locale-formatted size, then picks a cover image, title color and translated
 * type label by file type. The click listener is set once in init and reads the stored item, so a
 * tap always refers to the latest bind. Both cover URLs come from the remote configuration and are
 * read lazily, once per holder.
 */
package app.taskunit

import androidx.core.content.ContextCompat
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.ext.formatFileSize
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.ui.binding.LessonUnitItemBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.TaskUnitFileType
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import config.ColorScheme

class FileUnitViewHolder(
    private val binding: LessonUnitItemBinding,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val configurationManager: ConfigurationsManager,
    private val thumbor: Thumbor,
    private val onEvent: (UnitEvent) -> Unit,
) : TaskUnitViewHolder(binding.root) {

    /**
     * The JVM name is set because this property's generated getter getDlFileCover() would clash
     * with the private function of the same name. The value is read on first use and kept for the
     * holder's life, so later configuration changes aren't seen here.
     */
    @get:JvmName("getDlFileCoverProp")
    private val dlFileCover by lazy { getDlFileCover() }
    /**
     * Renamed for the same reason, to avoid a clash with the private getPdfFileCover() function.
     */
    @get:JvmName("getPdfFileCoverProp")
    private val pdfFileCover by lazy { getPdfFileCover() }

    private var currentItem: TaskUnitItem? = null

    init {
        binding.root.setOnSafeClick {
            // Taps are ignored before the first bind, on units that aren't RW file units, and on
            // units without a file.
            val item = currentItem ?: return@setOnSafeClick
            val config = (item.taskUnit as? TaskUnit.RWFileTaskUnit)?.unitConfig
            val file = config?.file ?: return@setOnSafeClick
            onEvent(UnitEvent.OnFileClickedEvent(item, file))
        }
    }

    private fun getDlFileCover(): String? {
        return configurationManager.configuration?.config?.parameters?.dlFileCover?.value
    }

    private fun getPdfFileCover(): String? {
        return configurationManager.configuration?.config?.parameters?.pdfFileCover?.value
    }

    private fun bindFileCover(fileType: TaskUnitFileType) = binding.apply {
        when (fileType) {
            TaskUnitFileType.PDF_FILE -> {
                cover.loadThumbnail(pdfFileCover, thumbor)
                title.setTextColor(ContextCompat.getColor(itemView.context, R.color.pdf_color))
                title.text =
                    translationsManager.getTranslatedValue(R.string.digital_library_type_pdf)
            }

            else -> {
                cover.loadThumbnail(dlFileCover, thumbor)
                title.setTextColor(colorScheme.primaryColor())
                title.text =
                    translationsManager.getTranslatedValue(R.string.digital_library_type_file)
            }
        }
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        currentItem = taskUnitItem
        // This is a hard cast, so the holder must only receive RWFileTaskUnit items; any other
        // unit type throws ClassCastException here.
        val unit = taskUnitItem.taskUnit as TaskUnit.RWFileTaskUnit
        val config = unit.unitConfig
        binding.apply {
            unitName.text = config?.file?.fileName
            description.text = config?.file?.fileSize?.formatFileSize(
                translationsManager.getParsedLocale()
            )
        }
        bindFileCover(unit.fileType)
    }
}
