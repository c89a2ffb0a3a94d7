/*
 * Binds a task-in-review notification into the shared task row layout: label, read mark,
 * timestamp, task image, a pending status icon in the warning colour, the pending points and a
 * subtitle built from the unit and task titles. Taps on the content and both swipe buttons go to
 * this holder's click handling. onItemActionDone closes the swipe row after a delete or read
 * action, and swiping raises an ItemClick event with this holder.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.TaskBinding
import notification.center.NCenterEvent
import app.util.srcAtopColorFilter
import app.util.tint

internal class TaskInReviewVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(
    itemView,
    nCenterEventsListener
) {

    private val binding: TaskBinding = TaskBinding.bind(itemView)

    init {
        binding.taskContent.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.readButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindTaskInReview(notification: NCenterItem.TaskInReviewNotification) {

        binding.taskTitle.text = notification.label
        bindReadMarkIcon(binding.taskReadMarkIcon, notification.readAt)
        bindTimestamp(binding.taskTimeStamp, notification.createdAt)

        binding.taskBackground.background.tint(themeColors.backgroundColor, 0)

        loadImage(
            notification.image,
            binding.taskImage,
            binding.taskImage.layoutParams.width,
            binding.taskImage.layoutParams.height
        )

        // The status icon is set on every bind because the same task layout shows approved and
        // rejected icons in other holders.
        binding.taskStatusIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.status_pending)
        )
        // The status colour comes from the theme at bind time.
        binding.taskStatusIcon.colorFilter = srcAtopColorFilter(themeColors.warning)

        // Any non-zero count, negative included, shows the points, and zero hides both views.
        // Visibility is set both ways because a reused holder may still show the previous item's
        // points.
        val hasPoints = notification.data.pointsPending != 0
        binding.pointsCount.visibility = if (hasPoints) View.VISIBLE else View.GONE
        binding.pointsIcon.visibility = if (hasPoints) View.VISIBLE else View.GONE
        if (hasPoints) {
            binding.pointsIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.kpi_points)
            )
            binding.pointsIcon.colorFilter = srcAtopColorFilter(themeColors.accentColor)
            binding.pointsCount.text = notification.data.pointsPending.toString()
        }

        // With a unit config the subtitle becomes "unit • task", for example "Week 1 • Run".
        // Without one it is the task title alone, or empty when there is no task.
        var taskTitle = notification.data.task?.title
        if (notification.data.unitConfig != null) {
            taskTitle =
                notification.data.unitConfig?.title + " • " + notification.data.task?.title
        }
        binding.taskSubtitle.text = taskTitle

        binding.deleteButton.setBackgroundColor(themeColors.errorColor)
        binding.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        binding.readButton.setBackgroundColor(themeColors.primaryColor)
        binding.readText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        // Swiping is reported as an ItemClick event for this holder.
        binding.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
