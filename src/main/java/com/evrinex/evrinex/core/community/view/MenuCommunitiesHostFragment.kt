/*
 * Hosts a toolbar and a tab strip over a pager that pages through community lists supplied by a
 * view model. onCreateView inflates the binding and asks the view model for tabs. onViewCreated
 * then styles the toolbar and tabs and subscribes to tabsData, and each list it delivers builds a
 * new pager adapter and tab mediator. The title and secondary colors are resolved lazily on first
 * use, so a context must be attached by then.
 */
package com.evrinex.evrinex.core.community.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melaleuca.cn.R
import community.CommunityHomePagerAdapter
import app.ui.binding.LayoutFragmentCommunitiesHostBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import app.community3.CommunityTabsViewModel

class MenuCommunitiesHostFragment : BaseScreen(R.layout.layout_fragment_communities_host) {
    private val viewModel by viewModel<CommunityTabsViewModel>()
    private lateinit var binding: LayoutFragmentCommunitiesHostBinding
    private var screenLogEnabled = true
    /**
     * The JvmName renames the property getter so it does not clash on the JVM with the private
     * getSecondaryColor() function below.
     */
    @get:JvmName("getSecondaryColorProp")
    private val secondaryColor by lazy { getSecondaryColor() }
    @get:JvmName("getTitleColorProp")
    private val titleColor by lazy { getTitleColor() }
    override val isScreenLogEnabled: Boolean get() = screenLogEnabled

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept across view recreation, so the tabs are loaded only once.
        if (!::binding.isInitialized) {
            binding = LayoutFragmentCommunitiesHostBinding.inflate(inflater, container, false)
            viewModel.loadTabs()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabLayout()
        observeCommunities()
    }

    /**
     * Runs the toolbar setup first, then colors the tabs with the lazily resolved colors:
     * unselected tabs use titleColor, and the selected tab and indicator use secondaryColor.
     */
    private fun setupTabLayout(): TabLayout {
        setupToolbar()
        return with(binding.communityTabs) {
            setTabTextColors(titleColor, secondaryColor)
            setSelectedTabIndicatorColor(secondaryColor)
            return@with this
        }
    }

    private fun setupToolbar() = with(binding.toolbarBinding) {
        // The toolbar is configured only when the arrow_up_enabled_extra argument is true; a host
        // activity that is not an AppCompatActivity skips it.
        if (isArrowUpEnabled()) {
            (requireActivity() as? AppCompatActivity)?.let {
                toolbar.setupToolbar(it, color = -1)
            }
        }
        searchIcon.setOnSafeClick(::onSearchClicked)
        toolbarTitle.setTextColor(titleColor)
        toolbarTitle.setTranslated(R.string.title_navigation_communities, -1)
        return@with toolbarTitle
    }

    private fun onSearchClicked(view: View) {
        openGlobalSearch()
    }

    private fun isArrowUpEnabled(): Boolean {
        return arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false
    }

    /**
     * A configured colorSecondary string such as "#FF0000" is parsed into 0xFFFF0000;
     * brand_secondary is used only when that value is absent.
     */
    private fun getSecondaryColor() = parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
        ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)

    private fun getTitleColor(): Int = ContextCompat.getColor(requireContext(), R.color.n900)

    private fun showCommunities(tabs: List<String>) {
        // Tabs are only shown when there is more than one community list.
        binding.communityTabs.isVisible = tabs.size > 1
        val adapter = CommunityHomePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, tabs)

        binding.viewPager.adapter = adapter
        // Stops the pager from saving and restoring its own state, so a recreated view starts from
        // the newly built adapter.
        binding.viewPager.isSaveEnabled = false

        // The adapter must be set before attach(), since the mediator builds tabs from it.
        TabLayoutMediator(binding.communityTabs, binding.viewPager) { tab, position ->
            configureTab(tabs, tab, position)
        }.attach()
    }

    private fun configureTab(tabs: List<String>, tab: TabLayout.Tab, position: Int) {
        // For example, tabs ["A", "B"] labels position 0 as A and position 1 as B.
        tab.text = tabs[position]
    }

    private fun observeCommunities() {
        viewModel.tabsData.observeSingleFragment(this, ::onCommunitiesChanged)
    }

    private fun onCommunitiesChanged(tabs: List<String>) {
        showCommunities(tabs)
    }
}
