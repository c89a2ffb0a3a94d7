package app.ui.listeners

import com.google.android.material.tabs.TabLayout

/**
 * Every callback defaults to doing nothing; implementers override only the ones they need.
 */
interface DefaultTabSelectedListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) { }

    override fun onTabUnselected(tab: TabLayout.Tab) { }

    override fun onTabReselected(tab: TabLayout.Tab) { }
}
