/*
 * Keeps a local list of notification rows (headers, loader rows and notifications), fetches pages
 * and type filters through NCenterInteractors, and reports every outcome as an NCenterEvent on
 * liveData. Read and delete actions edit that list around the server call and then post a fresh
 * copy of it. setFilters resets paging and reloads the list, and loadNotifications starts a
 * separate type load, without waiting for it, when no types are held yet. loadPreferences reports
 * on pendingResult whether any configured notification uses the push transport. All requests run
 * as viewModelScope coroutines.
 */
package ncenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.date.toDateOnly
import app.mediapicker.BaseViewModel
import app.ncenter.state.NCenterEvent
import app.ncenter.state.NCenterEvent.ErrorEvent
import app.ncenter.state.NCenterEvent.NotificationTypesReceived
import app.ncenter.state.NCenterEvent.NotificationsDeleted
import app.ncenter.state.NCenterEvent.NotificationsReceived
import app.ncenter.state.NCenterHeaderBuilder
import app.util.SingleLiveEvent
import app.util.removeRange
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.ncenter.interactor.NCenterInteractors
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterItemType
import com.evrinex.core.ncenter.model.NCenterTypes
import com.evrinex.core.ncenter.model.NotificationIds
import com.evrinex.core.settings.model.Preferences
import com.evrinex.core.settings.model.Type
import com.evrinex.core.settings.usecase.GetNotificationConfig
import kotlinx.coroutines.launch

class NCenterViewModel(
    private val interactors: NCenterInteractors,
    private val mapper: NCenterHeaderBuilder,
    private val getNotificationConfig: GetNotificationConfig
) : BaseViewModel() {

    /**
     * Stays null until a type load succeeds; setFilters then rewrites its typesList.
     */
    var notificationTypes: NCenterTypes? = null

    val liveData = MutableLiveData<NCenterEvent>()
    /**
     * Holds the item type strings of checked filters, sent as the filter list on each reload.
     */
    val typeFilters = arrayListOf<String>()

    /**
     * The last requested page; loadNotifications steps it back one when a later page fails.
     */
    var page = 1
    /**
     * Events get copies made with toMutableList, so later edits here do not change a list already
     * posted.
     */
    private var items = mutableListOf<NCenterItem>()
    /**
     * True when at least one filter is checked.
     */
    var pushEnabled = false
    val pendingResult = SingleLiveEvent<Boolean?>()

    fun loadPreferences() = viewModelScope.launch {
        val result = getNotificationConfig()
        // Both error results count as having no push transport.
        val pending = when (result) {
            is ExecutionResult.Success -> hasPushTransport(result.data)
            is ExecutionResult.ApiError -> false 
            is ExecutionResult.NetworkError -> false
        }
        pendingResult.value = pending
    }

    /**
     * A null or empty notification list gives false; otherwise the first preference whose
     * transport type matches gives true.
     */
    private fun hasPushTransport(preferences: Preferences): Boolean {
        val notifications = preferences.notifications ?: return false
        if(notifications.isEmpty()) return false
        var pending = false
        for(pref in notifications) {
            if(pref.transportType?.type == Type.TRANSPORT_NCENTER_PUSH) {
                pending = true
                break
            }
        }
        return pending
    }

    fun markAsRead(ids: NotificationIds) = viewModelScope.launch {

        // Looked up by the first id only, since only the single-id case uses it.
        val ncItem = items.find { it.notificationId == ids.ids?.firstOrNull() }
        // With one id, nothing is sent when the item is absent, already read (non-empty readAt) or
        // disabled; isEnabled defaults to false, so an absent item also returns here.
        if(ids.ids?.size == 1) {
            val isRead = !ncItem?.readAt.isNullOrEmpty()
            val isEnabled = ncItem?.isEnabled ?: false
            if(isRead || !isEnabled) return@launch
            //disable the item so that a repeated call for it returns early
            markItemRead(ids.ids?.first() ?: return@launch)
        }

        // Several ids are sent as given, without the local checks.
        val result = interactors.markNotificationsAsRead(ids)
        when (result) {
            is ExecutionResult.Success -> {
                // On success each matching row gets readAt set to the current time in
                // milliseconds, as a string, and is enabled again.
                ids.ids?.let { applyReadState(it, true) }
                liveData.value = NotificationsReceived(items.toMutableList())
            }

            is ExecutionResult.ApiError -> {
                // On failure rows are re-enabled with readAt unchanged, so the user can try again.
                ids.ids?.let { applyReadState(it, false) }
                liveData.value = ErrorEvent(result.modifiedResponse, result.error)
            }

            is ExecutionResult.NetworkError -> {
                ids.ids?.let { applyReadState(it, false) }
                liveData.value = ErrorEvent(message = result.errorMessage)
            }
        }

    }

    /**
     * Called only after markAsRead has found the item, so the index is valid here.
     */
    private fun markItemRead(notificationId: Long) {
        val index = items.indexOfFirst { it.notificationId == notificationId }
        items[index] = items[index].clone(isEnabled = false)
    }

    /**
     * Ids with no matching row are skipped.
     */
    private fun applyReadState(ids: List<Long>, read: Boolean) {
        ids.forEach { id ->
            val index = items.indexOfFirst { it.notificationId == id }
            if (index < 0) return@forEach
            items[index] = items[index].clone(
                readAt = if (read) System.currentTimeMillis().toString() else items[index].readAt,
                isEnabled = true
            )
        }
    }

    fun setFilters(filters: List<NCenterItemType>) {
        typeFilters.clear()
        // An empty list unchecks every held type and reloads types; otherwise the given filters
        // replace the held type list.
        if(filters.isEmpty()) {
            notificationTypes = notificationTypes?.copy(typesList = notificationTypes?.typesList
                ?.map { it.copy(isChecked = false) }?.let { ArrayList(it) })
            loadNotificationTypes()
        }
        else {
            notificationTypes = notificationTypes?.copy(typesList = ArrayList(filters))
        }
        // Only checked filters with a non-null itemType become request filters.
        filters.forEach { if(it.isChecked) it.itemType?.let { type -> typeFilters.add(type) } }
        pushEnabled = typeFilters.size > 0
        page = 1
        loadNotifications(page, typeFilters)
    }

    fun deleteItem(position: Int) = viewModelScope.launch {
        val id = items[position].notificationId
        // the date header goes too when this item was the only one under it
        val dateHeaderOnEdge = (items[position - 1] is NCenterItem.Header && position + 1 == items.size) ||
                                (items[position - 1] is NCenterItem.Header && position + 1 < items.size && items[position + 1] is NCenterItem.Header)

        val range = if(dateHeaderOnEdge) {
            (position - 1)..position
        } else {
            position..position
        }

        val ids = NotificationIds(listOf(id))
        // The rows leave the local list before the request, and an error result puts them back.
        val removed = items.slice(range)
        items.removeRange(range)
        val result = interactors.deleteNotifications(ids)
        when (result) {
            is ExecutionResult.Success -> {
                liveData.value = NotificationsDeleted(items.toMutableList())
            }

            is ExecutionResult.ApiError -> {
                // The insert index is capped at the list size in case the list shrank while the
                // request ran.
                items.addAll(range.first.coerceAtMost(items.size), removed)
                liveData.value = ErrorEvent(result.modifiedResponse, result.error)
            }

            is ExecutionResult.NetworkError -> {
                items.addAll(range.first.coerceAtMost(items.size), removed)
                liveData.value = ErrorEvent(message = result.errorMessage)
            }
        }
    }

    fun deleteItemsByDate(position: Int)  = viewModelScope.launch {
        // Rows are grouped by the date part of createdAt; header rows are excluded from the ids
        // sent to the server.
        val date = toDateOnly(items[position].createdAt)
        val ids = items.filter{ toDateOnly(it.createdAt) == date }
            .filter { it !is NCenterItem.Header }
            .map { it.notificationId }
        val notificationIds = NotificationIds(ids)
        val result = interactors.deleteNotifications(notificationIds)
        when(result) {
            is ExecutionResult.Success -> {
                // The rows leave the list only after success, and any row whose createdAt falls on
                // that date goes, headers included.
                items = items.filter{ toDateOnly(it.createdAt) != date}.toMutableList()
                liveData.value = NotificationsDeleted(items.toMutableList())
            }

            is ExecutionResult.ApiError -> {
                liveData.value = ErrorEvent(result.modifiedResponse, result.error)
            }

            is ExecutionResult.NetworkError -> {
                liveData.value = ErrorEvent(message = result.errorMessage)
            }
        }
    }

    fun loadNotificationTypes() = viewModelScope.launch {
        val result = interactors.getNotificationTypes()
        when (result) {
            is ExecutionResult.Success -> {
                // The types are stored so that later loads and setFilters can use them.
                notificationTypes = result.data
                liveData.value = NotificationTypesReceived(result.data)
            }

            is ExecutionResult.ApiError -> {
                liveData.value = ErrorEvent(result.modifiedResponse, result.error)
            }

            is ExecutionResult.NetworkError -> {
                liveData.value = ErrorEvent(message = result.errorMessage)
            }
        }
    }

    fun loadNotifications(page: Int, filters: List<String>? = null) = viewModelScope.launch {

        // This only starts the type load; the notifications request does not wait for it.
        if (notificationTypes == null) loadNotificationTypes()
        val result = interactors.getNotifications(page, filters)
        // Uses the parameter, not the field: if page 3 fails, the field becomes 2, so the next
        // request asks for 3 again.
        if (result !is ExecutionResult.Success && page > 1) this@NCenterViewModel.page = page - 1
        when (result) {
            is ExecutionResult.Success -> {
                // Page 1 replaces the whole list, while later pages first drop loader rows and
                // then append.
                if (page == 1) items.clear()
                else items.removeAll { it is NCenterItem.Loader }

                if (result.data.isNotEmpty()) {
                    // The builder is given the new data together with the last row that remains in
                    // the list.
                    items.addAll(mapper.buildList(result.data, items.lastOrNull()))
                }
                liveData.value = NotificationsReceived(items.toMutableList())
            }

            is ExecutionResult.ApiError -> {
                liveData.value = ErrorEvent(result.modifiedResponse, result.error)
            }

            is ExecutionResult.NetworkError -> {
                liveData.value = ErrorEvent(message = result.errorMessage)
            }
        }
    }
}
