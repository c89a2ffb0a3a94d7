/*
 * Builds one DownlineFragment per dashboard item for a ViewPager2, passing the shared widget, that
 * page's item and the profile as fragment arguments. The page count equals the size of
 * dashboardItems.
 */
package app.dashboard

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.downline.DownlineFragment
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.widget.model.Widget

class DashboardPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val dashboardItems: List<Any>,
    private val dashboardWidget: Widget.DashboardWidget,
    private val profile: Profile?,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        val fragment: Fragment = DownlineFragment()
        val args = Bundle().apply {
            putParcelable("widget_extra", dashboardWidget)
            // Each dashboard item must be Parcelable or this cast throws ClassCastException; the
            // profile may be null and is then stored as null.
            putParcelable("dashboard_item_extra", dashboardItems[position] as Parcelable)
            putParcelable("profile_extra", profile)
        }

        // The values go into arguments rather than constructor parameters, so the FragmentManager
        // can recreate the fragment with the same data.
        fragment.arguments = args
        return fragment
    }

    override fun getItemCount() = dashboardItems.size
}
