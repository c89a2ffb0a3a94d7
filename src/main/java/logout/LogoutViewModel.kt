/*
 * Logs the user out and clears local session state, then signals observers once. logout() runs in
 * the view-model scope. It calls the core Logout use case, then clears the Intercom session,
 * cookies and database and flags Firebase for an update. Finally it fires logoutState.
 * navigationState only exposes the navigation view model's companies result.
 */
package logout

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import menu.MenuLoadResult
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.callback.IntercomProvider
import com.evrinex.core.logout.Logout
import com.evrinex.data.common.cache.DBCleaner
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.navigation.viewmodel.NavigationViewModel
import app.util.PushNotificationRouter
import app.util.SingleLiveEvent

class LogoutViewModel(
  private val navigationManager: NavigationViewModel,
  private val logout: Logout,
  private val dbCleaner: DBCleaner,
  private val notificationUtils: PushNotificationRouter,
  private val intercomProvider: IntercomProvider,
) : BaseViewModel() {

  private val logoutStateSource = SingleLiveEvent<Unit>()

  private fun clearSessionData() {
    intercomProvider.logout()
    notificationUtils.setNeedUpdateFirebase(true)
    CookieManager.getInstance().removeAllCookies(null)
    dbCleaner.clearOnLogout()
  }

  val logoutState: LiveData<Unit>
    get() = logoutStateSource

  val navigationState: LiveData<MenuLoadResult?>
    get() = navigationManager.companiesResult

  fun logout(): Job = viewModelScope.launch {
    logout.invoke(true)
    clearSessionData()
    // This is set last, so observers are notified only after every clean-up step above has run.
    logoutStateSource.value = Unit
  }
}
