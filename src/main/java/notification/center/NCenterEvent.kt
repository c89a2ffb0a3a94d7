package notification.center

import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH

/**
 * Taps in the notification list, reported by the rows to NCenterAdapter. Row events carry the
 * row's adapter position; ItemClick carries the row whose swipe actions were opened.
 */
sealed class NCenterEvent {
    data class ContainerClickEvent(val position: Int) : NCenterEvent()

    data class DeleteEvent(val position: Int) : NCenterEvent()

    data class DeleteAllEvent(val position: Int) : NCenterEvent()

    data class MarkAsReadEvent(val position: Int) : NCenterEvent()

    /** The loader row's retry. */
    object RetryEvent : NCenterEvent()

    class ItemClick(val vh: NCenterVH) : NCenterEvent()
}
