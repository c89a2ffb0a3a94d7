/*
 * Runs the session update in the ViewModel's coroutine scope and publishes the resulting
 * StartupState through liveData.
 */
package init

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.startup2.StartupState
import app.util.SingleLiveEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionStarter

class InitConfigViewModel(
    private val getInitConfig: SessionStarter,
) : BaseViewModel() {
    private var initJob: Job? = null

    private val resultLiveData: SingleLiveEvent<StartupState> = SingleLiveEvent()
    val liveData: LiveData<StartupState> = resultLiveData

    fun fetchInitConfig(redirect: String?, fetchID: String?) {
        // A call made while an earlier fetch is still running is dropped, so at most one update
        // runs at a time.
        if (initJob == null || !initJob!!.isActive) {
            initJob = viewModelScope.launch {
                val result = getInitConfig.updateSession(redirect, fetchID)

                resultLiveData.value = result
            }
        }
    }
}
