/*
 * Sealed set of dashboard intents: contact a given user, retry, or open a profile by user id.
 */
package app.dashboard.state

import com.evrinex.core.dashboard.model.DashboardUser

internal sealed class DashboardAction {
    data class OnContactUserClick(val dashboardUser: DashboardUser) : DashboardAction()
    object RetryClick : DashboardAction()
    data class OnProfileClick(val userId: Long) : DashboardAction()
}
