/*
 * Shows a task-available notification as a swipeable row. The constructor routes taps to the
 * holder. bindNotification writes the label, read mark, timestamp, task image and title, a status
 * icon tinted with the primary color, an optional points badge and the button captions, and
 * installs the swipe listener. onItemActionDone closes the swipe layout after an action.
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

internal class TaskAvailableVH(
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

    fun bindNotification(notification: NCenterItem.TaskAvailableNotification) = with(binding) {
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
        // The status icon is fetched on each bind and filtered with the primary color.
        taskStatusIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.status_active)
        )
        taskStatusIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)

        // Any nonzero value counts, negatives included. For example, 0 hides the badge, while 25
        // shows it with the text "25".
        val hasPoints = notification.data.baselinePoints != 0
        // Visibility is set on every bind in both directions, so a reused holder does not keep a
        // badge from a previous item.
        pointsCount.isVisible = hasPoints
        pointsIcon.isVisible = hasPoints

        // The icon and count are written only when shown; a hidden badge keeps stale content that
        // cannot be seen.
        if (hasPoints) {
            pointsIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.kpi_points)
            )
            pointsIcon.colorFilter = srcAtopColorFilter(themeColors.accentColor)
            pointsCount.text = notification.data.baselinePoints.toString()
        }

        // A null task sets null text, which leaves the title empty.
        taskTitle.text = notification.data.task?.title

        deleteButton.apply {
            setBackgroundColor(themeColors.deleteBackground)
        }.also { deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete) }

        readButton.apply {
            setBackgroundColor(themeColors.primaryColor)
        }.also { readText.text = translationsManager.getTranslationValueByKey(R.string.button_read) }

        // The listener is replaced on each bind; a swipe is reported as an ItemClick carrying this
        // holder.
        swipeLayout.setOnSwipeListener { onSwipeAction(vh = this@TaskAvailableVH) }
    }

    companion object {

        /**
         * The holder is passed in because companion functions have no instance.
         */
        private fun onSwipeAction(vh: TaskAvailableVH) {
            vh.nCenterEventsListener.invoke(NCenterEvent.ItemClick(vh))
        }
    }
}
