package menu

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.analytics.interactor.YanbalAnalytics
import kotlinx.coroutines.launch

/**
 * Actions of the home menu that are reported to analytics, such as opening the chat bot.
 */
class MenuViewModel(
    private val yanbalAnalytics: YanbalAnalytics
) : BaseViewModel() {

    fun onChatBotClicked() = viewModelScope.launch {
        yanbalAnalytics.logYanbalChatBotClick(Bundle())
    }
}
