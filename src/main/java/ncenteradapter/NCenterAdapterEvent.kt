package ncenteradapter

import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NotificationIds

/**
 * What the notification list asks its screen to do. Delete and DeleteByDate carry the adapter
 * position of the row (or of the date header); MarkRead carries the notification ids.
 */
sealed class NCenterAdapterEvent {
    data class Delete(val id: Int) : NCenterAdapterEvent()
    data class DeleteByDate(val id: Int) : NCenterAdapterEvent()
    data class MarkRead(val ids: NotificationIds) : NCenterAdapterEvent()
    data class Open(val item: NCenterItem) : NCenterAdapterEvent()
    object LoadMore : NCenterAdapterEvent()
}
