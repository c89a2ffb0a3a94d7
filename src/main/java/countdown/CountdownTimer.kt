package countdown

import android.content.Context
import app.util.DaysLeftStyler
import com.evrinex.data.config.manager.ConfigurationsManager

/**
 * The time left until a task's due date, as the task list and task details show it: whole days
 * while a day or more is left, else the hours (or minutes) left, each with the colour the
 * configuration gives that urgency ([DaysLeftStyler]). A past or unreadable due date reports nothing.
 */
class CountdownTimer(context: Context, configurationsManager: ConfigurationsManager) {

    private val styler = DaysLeftStyler(context, configurationsManager)

    fun startCountdown(
        dueDate: String,
        onDaysLeft: (days: Int, color: Int) -> Unit,
        onTimeLeft: (time: String, color: Int) -> Unit,
    ) {
        styler.bindDueDate(
            dueDateString = dueDate,
            onDaysLeft = onDaysLeft,
            onTimeLeft = onTimeLeft,
            onMinutesLeft = onTimeLeft,
            onInvalidDueDate = {},
        )
    }
}
