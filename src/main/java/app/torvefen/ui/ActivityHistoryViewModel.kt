/*
 * Loads draft activities, turns each into a UI event, keeps only DL item and message events, and
 * queues them. Events leave the queue one at a time through a single-live-event LiveData. The
 * queue is shared by load, delete and emit. A load replaces the queue only when filtering leaves
 * something, and each deleteEvent or emitNextPending call posts at most one more event.
 */
package app.torvefen.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.DeleteActivityEvent
import com.evrinex.core.torvefen.interactor.LoadActivityHistory
import com.evrinex.core.torvefen.model.ActivitiesResponse
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import java.util.LinkedList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.contacts.mapping.TimelineEventType
import contactmapping.toEventUI
import app.util.SingleLiveEvent

class ActivityHistoryViewModel(
    private val loadActivityHistory: LoadActivityHistory,
    private val deleteActivityEvent: DeleteActivityEvent,
    private val baseUrl: String,
) : ViewModel() {
    private val eventPublisher = SingleLiveEvent<EventUI>()
    val events: LiveData<EventUI> = eventPublisher
    private val pendingEvents = LinkedList<EventUI>()

    private var loadJob: Job? = null
    fun loadDrafts() {
        if (loadJob?.isActive == true) {  // Prevent double loading.
            return
        }
        loadJob = viewModelScope.launch {
            // A non-Success result gives a null response, so nothing is queued or posted.
            val response = loadActivityHistory.loadByState("draft").let { it as? ExecutionResult.Success<*> }?.data as ActivitiesResponse?
            response?.activities?.let { activities ->
                val events = activities.map { toEventUI(it, baseUrl) }.filter {
                    it.type == TimelineEventType.DL_ITEM ||
                            it.type == TimelineEventType.MESSAGE
                }
                if (events.isNotEmpty()) {
                    pendingEvents.clear()
                    pendingEvents.addAll(events)
                    // Only one event is posted here; the rest wait for deleteEvent or
                    // emitNextPending.
                    emitNextPending()
                }
            }
        }
    }

    fun deleteEvent(eventId: String?) {
        eventId?.let { id ->
            viewModelScope.launch {
                deleteActivityEvent(id)
                emitNextPending()
            }
        }
    }

    fun emitNextPending() {
        // pollLast takes from the end, so a loaded list [A, B, C] is posted as C, then B, then A;
        // an empty queue posts nothing.
        pendingEvents.pollLast()?.let {
            eventPublisher.postValue(it)
        }
    }
}
