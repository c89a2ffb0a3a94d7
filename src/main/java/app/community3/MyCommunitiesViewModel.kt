/*
 * Lists the user's own communities page by page: the base fetchCommunities runs first with the
 * same flag, then the current page is requested and its result passed to onCommunitiesLoaded.
 */
package app.community3

import com.evrinex.core.community.interactor.CommunityInteractors
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class MyCommunitiesViewModel(
    private val interactors: CommunityInteractors
) : BaseCommunityViewModel(interactors) {
    override fun fetchCommunities(forceRefresh: Boolean) {
        super.fetchCommunities(forceRefresh)

        viewModelScope.launch {
            val result = interactors.getMyCommunities(page = page)
            onCommunitiesLoaded(response = result)
        }
    }
}
