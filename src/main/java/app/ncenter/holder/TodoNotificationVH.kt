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
        x.customPushContent.setOnClickListener(this)
        x.customPushDeleteButton.setOnClickListener(this)
        x.customPushReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.customPushSwipeLayout.close()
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
        bindReadMarkIcon(x.customPushReadMarkIcon, notification.readAt)
        bindTimestamp(x.customPushTimeStamp, notification.createdAt)

        x.customPushTitle.visibility =
            if (todoData.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        todoData.title?.let { x.customPushTitle.text = it }

        x.customPushMessage.text = todoData.body

        x.customPushMessage.visibility =
            if (todoData.reminder) View.GONE else View.VISIBLE

        x.customPushDeleteButton.setBackgroundColor(themeColors.errorColor)
        x.customPushDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.customPushReadButton.setBackgroundColor(themeColors.primaryColor)
        x.customPushReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.customPushSwipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
