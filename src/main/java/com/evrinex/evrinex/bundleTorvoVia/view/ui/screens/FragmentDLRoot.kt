/*
 * Root library screen: a toolbar with a title and a search button above tabs paired with a
 * ViewPager2. The binding is inflated and the arguments handed to SharedLibraryTabsViewModel only
 * the first time, and later view creations reuse that same root. Toolbar setup and observers run
 * on every onCreateView. When the tab list arrives, null entries are dropped and each tab type
 * becomes a pager page. TabLayoutMediator takes each tab's title from the same list. Errors from
 * the view model are shown as a toast.
 */
package com.evrinex.evrinex.bundleTorvoVia.view.ui.screens

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.adapters.LibraryPagerAdapter
import app.evvevex.SharedLibraryTabsViewModel
import app.mediapicker.BaseScreen
import app.sharing.state.LibraryTabType
import app.ui.binding.FragmentDlRootBinding
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentDLRoot : BaseScreen(R.layout.fragment_dl_root) {
    /**
     * Kept across view recreation, and checked with isInitialized in onCreateView.
     */
    private lateinit var binding: FragmentDlRootBinding


    private val viewModel by viewModel<SharedLibraryTabsViewModel>()

    /**
     * Both colours are lazy and first read in bindTabs, so the fragment must be attached when they
     * are resolved.
     */
    private val secondaryColor by lazy { resolveSecondaryColor() }
    private val textColor by lazy { resolveTextColor() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Only the first call inflates and reads the arguments. Later calls return the same root
        // view with fresh toolbar setup and observers.
        if (!::binding.isInitialized) {
            binding = FragmentDlRootBinding.inflate(inflater, container, false)
            viewModel.readArguments(arguments)
        }

        setupToolbar()
        observeViewModel()
        return binding.root
    }


    private fun resolveSecondaryColor(): Int {
        // Passes the colour from the screen parameters, which may be null, with brand_secondary as
        // the resource handed to parseColorParameter.
        val colorFromConfig = parameters?.colorSecondary
        return colorFromConfig.parseColorParameter(
            requireContext(),
            R.color.brand_secondary,
        )
    }

    private fun resolveTextColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.text)
    }

    private fun showError(message: String?) {
        showErrorToast(message)
    }

    private fun bindTabs(tabs: List<Pair<LibraryTabType, String>>) {
        // With one tab or none, the tab strip is hidden but the pager still shows its pages.
        val hasMultipleTabs = tabs.size > 1
        binding.dlTabs.isVisible = hasMultipleTabs
        // Unselected tabs use the text colour, and the selected tab and its indicator use the
        // secondary colour.
        binding.dlTabs.setTabTextColors(textColor, secondaryColor)
        binding.dlTabs.setSelectedTabIndicatorColor(secondaryColor)
        val states = tabs.map { it.first }
        val pagerAdapter = LibraryPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            states,
        )
        binding.vpLibrary.adapter = pagerAdapter
        // Turns off the pager's own saved-state handling.
        binding.vpLibrary.isSaveEnabled = false

        // attach() makes the mediator call configureTab once for each page position.
        TabLayoutMediator(binding.dlTabs, binding.vpLibrary) { tab, position ->
            configureTab(tabs, tab, position)
        }.attach()
    }

    private fun configureTab(tabs: List<Pair<LibraryTabType, String>>, tab: TabLayout.Tab, position: Int) {
        // Position indexes the same filtered list that produced the pager's states, so each title
        // matches its page.
        val titles = tabs.map { it.second }
        tab.text = titles[position]
    }

    private fun setupToolbar() {
        binding.appBar.setBackgroundColor(Color.WHITE)
        binding.tvTitle.setTranslated(
            R.string.title_navigation_digital_library,
            Color.WHITE,
        )
        binding.ivSearch.setOnSafeClick(::onSearchClicked)
    }

    private fun onSearchClicked(view: View) {
        startActivity(Intent(activity, GlobalSearchScreen::class.java))
    }


    private fun observeViewModel() {
        viewModel.tabs.observeSingleFragment(
            this,
            ::onTabsLoaded,
        )
        viewModel.errorLiveData.observeSingleFragment(
            this,
            ::showError,
        )
    }

    /**
     * Nulls are removed first, so positions count only real tabs. For example, three entries with
     * one null give two pages.
     */
    private fun onTabsLoaded(tabs: List<Pair<LibraryTabType, String>?>) {
        bindTabs(tabs.filterNotNull())
    }
}
