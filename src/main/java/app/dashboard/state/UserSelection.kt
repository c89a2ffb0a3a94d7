/*
 * Either no user is selected, or exactly one dashboard user is.
 */
package app.dashboard.state

import com.evrinex.core.dashboard.model.DashboardUser

internal sealed class UserSelection {
    object NoUserSelected : UserSelection()
    data class User(val dashboardUser: DashboardUser) : UserSelection()
}
