package app.ui.listeners

import com.google.android.material.tabs.TabLayout

/**
 * Implementers supply only onTabReselected; selection and unselection are ignored.
 */
interface DefaultTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) { }

    override fun onTabUnselected(tab: TabLayout.Tab) { }
}
