/*
 * Supplies one WidgetsFragment per profile tab to a ViewPager2. Every page gets the same profile
 * and fullscreen flag, plus its own tab's widget location, through fragment arguments.
 */
package app.attributes

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.profile.model.ProfileTab
import com.evrinex.evrinex.core.widget.view.WidgetsFragment

class ProfileTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val profile: Profile,
    private val tabs: List<ProfileTab>,
    private val fullscreenEnabled: Boolean = true,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The values go in the arguments Bundle so a recreated fragment still has them; position must
     * fall within tabs, or tabs[position] throws.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = WidgetsFragment()
        val args = Bundle()
        args.putParcelable("profile_extra", profile)
        args.putString("widget_location_extra", tabs[position].widgetLocation)
        args.putBoolean("fullscreen_widget_extra", fullscreenEnabled)
        fragment.arguments = args
        return fragment
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
