/*
 * Feeds the picker's pager one fragment per entry in tabs, in list order: a ContactsFragment for
 * CONTACT and a WelroDexFragment for USER. The page count is the list size, so a tab left out
 * leaves no empty page.
 */
package contactpicker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import contacts.ui2.ContactsFragment

import welrodex.WelroDexFragment

import model.ContactPickerTab

class TabsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val tabs: List<ContactPickerTab>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        return when (tabs[position]) {
            ContactPickerTab.CONTACT -> ContactsFragment()
            ContactPickerTab.USER -> WelroDexFragment()
        }
    }

    override fun getItemCount(): Int = tabs.size
}
