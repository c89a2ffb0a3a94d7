/*
 * Supplies one ReportTabFragment per report tab to a ViewPager2. Each fragment gets the tab at its
 * position as a parcelable argument, under the same key the fragment reads back, and the page
 * count equals the size of the tab list.
 */
package reports.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evrinex.core.report.model.ReportTab

class ReportTabsAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: List<ReportTab>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return ReportTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("report_tab_extra", tabs[position])
            }
        }
    }

    override fun getItemCount(): Int = tabs.size
}
