/*
 * Shows a task-completed notification as a swipeable row. The constructor routes taps to the
 * holder. bindNotification writes the label, read mark, timestamp, task image and title, a success
 * status icon tinted with the theme's success color, an optional badge for points received and the
 * button captions, and installs the swipe listener. onItemActionDone closes the swipe layout after
 * an action.
 */
package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.TaskBinding
import notification.center.NCenterEvent
import app.util.tint
import app.util.srcAtopColorFilter

internal class TaskCompletedVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: TaskBinding = TaskBinding.bind(itemView)

    init {
        binding.taskContent.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.readButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindNotification(notification: NCenterItem.TaskCompletedNotification) = with(binding) {
        taskLabel.text = notification.label
        bindReadMarkIcon(taskReadMarkIcon, notification.readAt)
        bindTimestamp(taskTimeStamp, notification.createdAt)

        taskBackground.background.tint(themeColors.cardBackground, 0)
        loadImage(
            notification.image,
            taskImage,
            width = taskImage.layoutParams.width,
            height = taskImage.layoutParams.height
        )
        // A successful-status drawable is fetched on each bind and filtered with successColor
        // instead of the primary color.
        taskStatusIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.status_successful)
        )
        taskStatusIcon.colorFilter = srcAtopColorFilter(themeColors.successColor)

        // Any nonzero pointsReceived shows the badge, negatives included. For example, 0 hides it,
        // and 40 shows "40" next to the active points icon.
        val hasPoints = notification.data.pointsReceived != 0
        // Both views are toggled on every bind, so a reused holder never keeps a badge from an
        // earlier item.
        pointsCount.isVisible = hasPoints
        pointsIcon.isVisible = hasPoints

        // The icon and text are only written when visible; a hidden badge may still hold an
        // earlier item's values.
        if (hasPoints) {
            pointsIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.kpi_points_active)
            )
            pointsIcon.colorFilter = srcAtopColorFilter(themeColors.accentColor)
            pointsCount.text = notification.data.pointsReceived.toString()
        }

        // A null task leaves the title empty.
        taskTitle.text = notification.data.task?.title

        deleteButton.apply {
            setBackgroundColor(themeColors.deleteBackground)
        }.also { deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete) }

        readButton.apply {
            setBackgroundColor(themeColors.primaryColor)
        }.also { readText.text = translationsManager.getTranslationValueByKey(R.string.button_read) }

        // The listener is replaced on each bind; a swipe reaches the events listener as an
        // ItemClick carrying this holder.
        swipeLayout.setOnSwipeListener { onSwipeAction(vh = this@TaskCompletedVH) }
    }

    companion object {

        /**
         * Receives the holder explicitly since it lives in the companion.
         */
        private fun onSwipeAction(vh: TaskCompletedVH) {
            vh.nCenterEventsListener.invoke(NCenterEvent.ItemClick(vh))
        }
    }
}
