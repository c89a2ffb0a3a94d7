/*
 * Closed set of states for the community access screen: two loading phases, the loaded community
 * list, an access-update signal, an error with optional message, and granted versus revoked users.
 */
package app.sharing.state

sealed class CommunitiesState {
    data class CommunitiesLoaded(val communities: List<CommunityAccessItem>) : CommunitiesState()
    data object CommunityAccessUpdate : CommunitiesState()
    data class CommunitiesError(val message: String?) : CommunitiesState()
    data object CommunitiesLoading : CommunitiesState()
    data object ItemsLoading : CommunitiesState()
    /**
     * Granted and revoked users arrive together, so one state carries the whole split.
     */
    data class UsersLoaded(
        val grantedUsers: List<InternalAccessUser>,
        val revokedUsers: List<InternalAccessUser>
    ) : CommunitiesState()
}
