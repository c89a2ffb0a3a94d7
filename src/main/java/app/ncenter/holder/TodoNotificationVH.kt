package app.ncenter.holder

import android.view.View
import androidx.core.content.ContextCompat
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterItemData
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.CustomPushItemBinding
import notification.center.NCenterEvent

internal class TodoNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(
    itemView,
    nCenterEventsListener
) {

    private val x: CustomPushItemBinding = CustomPushItemBinding.bind(itemView)

    init {
        x.rootLayout.setOnClickListener(this)
        x.deleteButton.setOnClickListener(this)
        x.markReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindTodoNotification(notification: NCenterItem) {

        val todoData =
            notification.data as NCenterItemData.TodoNotificationItemData

        val iconRes = if (todoData.reminder) {
            R.drawable.ic_remind_filled_16dp
        } else {
            R.drawable.ic_new_todo_notification_16dp
        }

        x.customPushIcon.setImageDrawable(
            ContextCompat.getDrawable(x.customPushIcon.context, iconRes)
                ?.mutate()
                ?.apply {
                    setTint(themeColors.primaryColor)
                }
        )

        x.customPushLabel.text = notification.label
        x.customPushReadMarkIcon.bindReadMarkIcon(notification.readAt)
        x.customPushTimeStamp.bindTimestamp(notification.createdAt)

        x.customPushTitle.visibility =
            if (todoData.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        todoData.title?.let { x.customPushTitle.text = it }

        x.customPushMessage.text = todoData.body

        x.customPushMessage.visibility =
            if (todoData.reminder) View.GONE else View.VISIBLE

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.markReadButton.setBackgroundColor(themeColors.primaryColor)
        x.markReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeDeleteListener { swipeLayout ->
            eventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
