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

internal class TaskReportRejectedVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(
    itemView,
    nCenterEventsListener
) {

    private val x: TaskBinding = TaskBinding.bind(itemView)

    init {
        x.rootLayout.setOnClickListener(this)
        x.deleteButton.setOnClickListener(this)
        x.markReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindTaskReportRejected(notification: NCenterItem.TaskReportRejectedNotification) {

        x.taskTitle.text = notification.label
        x.taskReadMarkIcon.bindReadMarkIcon(notification.readAt)
        x.taskTimeStamp.bindTimestamp(notification.createdAt)

        x.taskBackground.background.tint(themeColors.backgroundColor, 0)

        notification.image.loadImage(
            x.taskImage,
            x.taskImage.layoutParams.width,
            x.taskImage.layoutParams.height
        )

        x.statusIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.status_unsuccessful)
        )
        x.statusIcon.colorFilter = srcAtopColorFilter(themeColors.errorColor)

        val hasPoints = notification.data.pointsWithheld != 0
        x.pointsCount.visibility = if (hasPoints) View.VISIBLE else View.GONE
        x.pointsIcon.visibility = if (hasPoints) View.VISIBLE else View.GONE
        if (hasPoints) {
            x.pointsIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.kpi_points)
            )
            x.pointsIcon.colorFilter = srcAtopColorFilter(themeColors.pointsColor)
            x.pointsCount.text = notification.data.pointsWithheld.toString()
        }

        var taskTitle = notification.data.task?.title
        if (notification.data.unitConfig != null) {
            taskTitle =
                notification.data.unitConfig?.title + " • " + notification.data.task?.title
        }
        x.taskSubtitle.text = taskTitle

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.markReadButton.setBackgroundColor(themeColors.primaryColor)
        x.markReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeDeleteListener { swipeLayout ->
            eventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
