/*
 * Binds a to-do notification, either a new item or a reminder, into a swipeable push-style row
 * with icon, label, read mark, timestamp, optional title and message, plus delete and read
 * buttons. The reminder flag picks the icon and hides the message. Taps on the content and both
 * buttons go to this holder's click handling, onItemActionDone closes the swipe row, and swiping
 * raises an ItemClick event with this holder.
 */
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

    private val binding: CustomPushItemBinding = CustomPushItemBinding.bind(itemView)

    init {
        binding.customPushContent.setOnClickListener(this)
        binding.customPushDeleteButton.setOnClickListener(this)
        binding.customPushReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.customPushSwipeLayout.close()
    }

    fun bindTodoNotification(notification: NCenterItem) {

        // Any other data type makes this cast throw ClassCastException.
        val todoData =
            notification.data as NCenterItemData.TodoNotificationItemData

        val iconRes = if (todoData.reminder) {
            R.drawable.ic_remind_filled_16dp
        } else {
            R.drawable.ic_new_todo_notification_16dp
        }

        // mutate() gives this view its own drawable state, so setTint does not recolour other
        // users of the same resource. A missing drawable leaves the icon empty.
        binding.customPushIcon.setImageDrawable(
            ContextCompat.getDrawable(binding.customPushIcon.context, iconRes)
                ?.mutate()
                ?.apply {
                    setTint(themeColors.primaryColor)
                }
        )

        binding.customPushLabel.text = notification.label
        bindReadMarkIcon(binding.customPushReadMarkIcon, notification.readAt)
        bindTimestamp(binding.customPushTimeStamp, notification.createdAt)

        // A null or empty title hides the view.
        binding.customPushTitle.visibility =
            if (todoData.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The text is assigned only for a non-null title, so a null title leaves the previous
        // item's text in the view, but hidden.
        todoData.title?.let { binding.customPushTitle.text = it }

        binding.customPushMessage.text = todoData.body

        // Reminders hide the body even though it was assigned above.
        binding.customPushMessage.visibility =
            if (todoData.reminder) View.GONE else View.VISIBLE

        binding.customPushDeleteButton.setBackgroundColor(themeColors.errorColor)
        binding.customPushDeleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        binding.customPushReadButton.setBackgroundColor(themeColors.primaryColor)
        binding.customPushReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        // Swiping raises an ItemClick event with this holder.
        binding.customPushSwipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
