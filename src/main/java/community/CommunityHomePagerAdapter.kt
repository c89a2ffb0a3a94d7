/*
 * Pages a ViewPager2 between two fragments, with the page count taken from the supplied tab
 * titles.
 */
package community

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.community2.AvailableCommunityFragment
import app.community2.CommunityListFragment

class CommunityHomePagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabTitles: List<String>
): FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int  = tabTitles.size

    override fun createFragment(position: Int): Fragment {
        // Position 0 gets the community list. Every other position gets the available-communities
        // fragment, so a third title would add another copy of it.
        return when (position) {
            0 -> CommunityListFragment()
            else -> AvailableCommunityFragment()
        }
    }


}
