/*
 * Hosts the widgets screen in full-screen mode under its own toolbar, which has a translated title
 * and a search icon that opens global search. The binding is created once, and later view
 * creations reuse it, so bindViews runs only once. Screen logging depends on isHeaderVisible.
 */
package com.evrinex.evrinex.core.widget.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.melaleuca.cn.R
import app.ui.binding.FragmentMenuProgressBinding
import app.mediapicker.BaseScreen
import app.util.setOnSafeClick

class FragmentMenuProgress : BaseScreen(R.layout.layout_fragment_progres) {

    /**
     * Starts true and is not changed in this class, so logging stays on here.
     */
    override val isScreenLogEnabled: Boolean
        get() = isHeaderVisible

    private var isHeaderVisible: Boolean = true

    private lateinit var binding: FragmentMenuProgressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation, so the toolbar and the widgets are set up once and
        // the same root is returned afterwards.
        if (!::binding.isInitialized) {
            binding = FragmentMenuProgressBinding.inflate(inflater, container, false)
            bindViews()
        }
        return binding.root
    }

    private fun bindViews() {
        binding.toolbar.apply {
            title.apply {
                // The -1 passed with the string resource is handed to setTranslated as given.
                setTextColor(ContextCompat.getColor(requireContext(), R.color.n900))
                setTranslated(R.string.title_navigation_progress, -1)
            }
            searchIcon.setOnSafeClick { openGlobalSearch() }
        }
        // The progress page is the user's widgets, full screen below the toolbar.
        if (childFragmentManager.findFragmentById(R.id.fragmentContainerWidgets) == null)
            // The null check avoids adding a second WidgetsFragment when the child fragment
            // manager has already restored one, for example after recreation.
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainerWidgets,
                    WidgetsFragment::class.java,
                    bundleOf("fullscreen_widget_extra" to true),
                    null
                )
                .commit()
    }
}
