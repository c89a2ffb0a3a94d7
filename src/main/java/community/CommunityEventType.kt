package community

import com.evrinex.core.community.model.Community

/**
 * What a community row or list reports to its screen: open a community, join it, act on the
 * membership (leave or withdraw a request), or load the next page.
 */
sealed class CommunityEventType {
    data class OpenItem(val item: Community) : CommunityEventType()

    data class JoinItem(val item: Community) : CommunityEventType()

    data class ItemAction(val item: Community) : CommunityEventType()

    object Refresh : CommunityEventType()
}
