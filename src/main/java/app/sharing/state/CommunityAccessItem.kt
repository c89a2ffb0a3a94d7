/*
 * A community row either already has access or can be selected, with its checked flag.
 */
package app.sharing.state

import com.evrinex.core.community.model.Community

sealed class CommunityAccessItem(open val community: Community) {
    data class GrantedAccess(override val community: Community) : CommunityAccessItem(community)
    data class SelectableCommunity(
        override val community: Community,
        val isChecked: Boolean
    ) : CommunityAccessItem(community)
}
