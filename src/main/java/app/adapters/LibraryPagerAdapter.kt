package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.sharing.state.LibraryTabType
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.FragmentEvveVex
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.FragmentPersonalLibrary
import com.evrinex.evrinex.bundleTorvoVia.view.ui.screens.FragmentSharedWithMe

/**
 * One page per tab, in the order of tabs.
 */
class LibraryPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: List<LibraryTabType>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        // The when is exhaustive over LibraryTabType, so a new tab will not compile until it is mapped
        // to a fragment here.
        return when (tabs[position]) {
            LibraryTabType.COMPANY_LIBRARY -> FragmentEvveVex()
            LibraryTabType.MY_LIBRARY -> FragmentPersonalLibrary()
            LibraryTabType.SHARED_WITH_ME -> FragmentSharedWithMe()
        }
    }
}
