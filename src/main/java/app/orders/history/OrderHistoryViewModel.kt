/*
 * Loads a profile's order history one page at a time and exposes it as observable state.
 * restoreProfile picks the profile from a saved bundle or the current user and then starts the
 * first load. loadNextPage raises the page counter and loads again without showing a loading
 * state. Each successful response merges into one shared list, which ends with a placeholder item
 * while more pages may follow; a failed load moves the counter back so the same page is requested
 * next time.
 */
package app.orders.history

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.orders.interactor.GetOrderHistory
import com.evrinex.core.profile.model.Profile
import com.evrinex.data.profile.CurrentProfileManager
import kotlinx.coroutines.launch
import orders.OrderListItem
import orderlist.OrderListItemMapper
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState

class OrderHistoryViewModel(
    private val getOrderHistory: GetOrderHistory,
    private val currentProfileManager: CurrentProfileManager
) : BaseViewModel() {

    private val _ordersState = MutableLiveData<LoadableState<List<OrderListItem>>>()
    val ordersState: LiveData<LoadableState<List<OrderListItem>>> get() = _ordersState
    private val _profileState = MutableLiveData<Profile?>()
    val profileState: LiveData<Profile?> get() = _profileState
    /**
     * 1-based page number sent to getOrderHistory; only loadNextPage raises it and only a failed
     * load lowers it.
     */
    private var page = 1
    private val orders = mutableListOf<OrderListItem>()
    /**
     * Set when a page comes back empty, which stops loadNextPage from requesting more pages.
     */
    private var endReached = false

    // -1 when no profile has been set yet.
    private fun resolveProfileId(): Long {
        return _profileState.value?.id ?: -1L
    }

    /**
     * Passing false keeps the current list on screen while a further page loads.
     */
    private fun loadOrders(showLoading: Boolean = true) = viewModelScope.launch {
        if (showLoading) _ordersState.value = LoadableState.Loading
        when (val result = getOrderHistory(resolveProfileId(), page)) {
            is ExecutionResult.Success -> {
                // The first page replaces everything held, so a reload after restoreProfile starts
                // from an empty list.
                if (page == 1) {
                    orders.clear()
                } else {
                    // Drops the trailing placeholder so new items follow the real ones; for
                    // example, page 2 turns [a, b, placeholder] into [a, b] before its items are
                    // added.
                    orders.removeAll { it.isPlaceholder == true }
                }
                with(result.data) {
                    orders.addAll(map { OrderListItemMapper.toListItem(it) })
                    // Only an empty page marks the end; a short, non-empty page still allows
                    // another request.
                    endReached = isEmpty()
                }
                if (!endReached) {
                    orders.add(OrderListItem(isPlaceholder = true))
                }
                _ordersState.value = LoadableState.Loaded(orders)
            }

            is ExecutionResult.ApiError -> {
                // Undoes the increment from loadNextPage so a retry asks for the same page; page 1
                // is never lowered.
                if (page > 1) page--
                _ordersState.value = LoadableState.Error(result.modifiedResponse)
            }

            is ExecutionResult.NetworkError -> {
                if (page > 1) page--
                _ordersState.value = LoadableState.Error(result.errorMessage)
            }
        }
    }

    fun loadNextPage() {
        if (!endReached) {
            // The page number advances before the request and is moved back if the request
            // fails.
            page++
            loadOrders(false)
        }
    }

    fun restoreProfile(bundle: Bundle?) {
        _profileState.value =
            if (bundle != null) {
                val profileExtra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("profile_extra", Profile::class.java)
                } else {
                    bundle.getParcelable<Parcelable>("profile_extra") as? Profile
                }
                // If the bundle holds no readable Profile under this key, the current user is used
                // instead.
                profileExtra ?: currentProfileManager.getCurrentUser()
            } else {
                currentProfileManager.getCurrentUser()
            }
        // Once profile is updated, load orders list.
        loadOrders()
    }
}
