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

    private val x: TaskBinding = TaskBinding.bind(itemView)

    init {
        x.taskContent.setOnClickListener(this)
        x.deleteButton.setOnClickListener(this)
        x.readButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindTaskInReview(notification: NCenterItem.TaskInReviewNotification) {

        x.taskTitle.text = notification.label
        bindReadMarkIcon(x.taskReadMarkIcon, notification.readAt)
        bindTimestamp(x.taskTimeStamp, notification.createdAt)

        x.taskBackground.background.tint(themeColors.backgroundColor, 0)

        loadImage(
            notification.image,
            x.taskImage,
            x.taskImage.layoutParams.width,
            x.taskImage.layoutParams.height
        )

        x.taskStatusIcon.setImageDrawable(
            ContextCompat.getDrawable(itemView.context, R.drawable.status_pending)
        )
        x.taskStatusIcon.colorFilter = srcAtopColorFilter(themeColors.warning)

        val hasPoints = notification.data.pointsPending != 0
        x.pointsCount.visibility = if (hasPoints) View.VISIBLE else View.GONE
        x.pointsIcon.visibility = if (hasPoints) View.VISIBLE else View.GONE
        if (hasPoints) {
            x.pointsIcon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.kpi_points)
            )
            x.pointsIcon.colorFilter = srcAtopColorFilter(themeColors.accentColor)
            x.pointsCount.text = notification.data.pointsPending.toString()
        }

        var taskTitle = notification.data.task?.title
        if (notification.data.unitConfig != null) {
            taskTitle =
                notification.data.unitConfig?.title + " • " + notification.data.task?.title
        }
        x.taskSubtitle.text = taskTitle

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.readButton.setBackgroundColor(themeColors.primaryColor)
        x.readText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
