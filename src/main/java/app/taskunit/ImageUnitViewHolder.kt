/*
 * Shows a unit's image scaled to the screen width through a Thumbor URL and reports taps on the
 * row as file events. bindItem hides the image first and shows it only from the load callback. A
 * row with no file URL therefore stays hidden. Taps check again that the stored unit is an
 * RWFileTaskUnit with a file before sending OnFileClickedEvent.
 */
package app.taskunit

import android.view.View
import android.view.ViewGroup
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.ext.loadImage
import app.ext.prefixWithoutSlash
import com.squareup.pollexor.Thumbor
import app.ui.binding.ImageItemBinding
import app.util.setOnSafeClick
import com.evrinex.core.task.model.TaskUnit
import java.net.URLEncoder

class ImageUnitViewHolder(
    private val binding: ImageItemBinding,
    private val thumbor: Thumbor,
    private val onEvent: (UnitEvent) -> Unit
) : TaskUnitViewHolder(binding.root) {

    private var taskUnitItem: TaskUnitItem? = null

    init {
        binding.root.setOnSafeClick(::handleImageClick)
    }

    private fun handleImageClick(view: View) {
        val unit = taskUnitItem ?: return
        val config = (unit.taskUnit as? TaskUnit.RWFileTaskUnit)?.unitConfig ?: return
        val file = config.file ?: return

        onEvent.invoke(UnitEvent.OnFileClickedEvent(unit, file))
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        this.taskUnitItem = taskUnitItem
        val rwTaskUnit = taskUnitItem.taskUnit as? TaskUnit.RWFileTaskUnit
        // Null when the unit is not an RWFileTaskUnit or has no config, file or URL.
        val imageUrl = rwTaskUnit?.unitConfig?.file?.url?.prefixWithoutSlash("https://media.example/")

        with(binding.ivImage) {
            // Hidden and reset to wrap content on every bind, so a recycled view does not show the
            // previous image or keep its old height.
            visibility = View.GONE
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            val displayWidth = context.resources.displayMetrics.widthPixels
            // Returns early, leaving the view hidden, when there is no URL. Otherwise the URL is
            // form-encoded before it goes to Thumbor.
            val encodeUrl: String = URLEncoder.encode(imageUrl ?: return, "UTF-8")
            // A height of 0 lets Thumbor keep the aspect ratio while fitting the display width.
            val thumborUrl = thumbor.buildImage(encodeUrl).resize(displayWidth, 0).toUrl()
            loadImage(thumborUrl, imageUrl) {
                showImage(binding)
            }
        }
    }

    private fun showImage(binding: ImageItemBinding) {
        binding.ivImage.visibility = View.VISIBLE
    }
}
