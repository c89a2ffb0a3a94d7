/*
 * Marks a push notification as read through the injected use case, launching the call on the view
 * model scope.
 */
package notifications

import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.firebase.intercator.MarkPushAsReadUseCase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushReadViewModel(
    private val markPushAsReadUseCase: MarkPushAsReadUseCase,
) : BaseViewModel() {

    fun markPushAsRead(pushId: String?, readAt: Long?) {
        // A push with no id or no read time is dropped without any call.
        if (pushId == null || readAt == null) return

        viewModelScope.launch {
            // Finish marking the push even if the view model is cleared meanwhile
            withContext(NonCancellable) {
                markPushAsReadUseCase.execute(pushId, readAt)
            }
        }
    }

}
