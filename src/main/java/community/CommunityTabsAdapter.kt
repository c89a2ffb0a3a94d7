/*
 * Builds one ViewPager2 page per community tab. The fragment class is picked by an exhaustive when
 * over the tab's type, and the tab's data is passed through fragment arguments.
 */
package community

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.leaderboards.CommunityLeaderboardsFragment
import app.tasks.grouped.TasksFragment
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.evrinex.core.widget.view.WidgetsFragment

class CommunityTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: List<CommunityTab>
): FragmentStateAdapter(fragmentManager, lifecycle)  {
    /**
     * The page count is the tab list size, so page positions match tab indexes one to one.
     */
    override fun getItemCount(): Int  = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Tasks and leaderboards tabs receive the community id under the same key, as the Long their
        // view models read. The widgets tab receives its location instead.
        return when (val tab = tabs[position]) {
            is CommunityTab.CommunityTasksTab -> {
                // toLongOrNull puts null into the bundle when the id is not a decimal number. For
                // example, "42" gives 42L, while "abc" or an empty id gives null.
                TasksFragment().apply { arguments = bundleOf("selected_community_extra_id" to tab.communityId.toLongOrNull()) }
            }
            is CommunityTab.CommunityWidgetsTab -> {
                WidgetsFragment().apply { arguments = bundleOf("widget_location_extra" to tab.location) }
            }
            is CommunityTab.CommunityLeaderboardsTab -> {
                CommunityLeaderboardsFragment().apply { arguments = bundleOf("selected_community_extra_id" to tab.communityId.toLongOrNull()) }
            }
        }
    }
}
