/*
 * Inflates a progress layout once, sets its toolbar title and fills its container with a
 * WidgetsFragment. That fragment is asked for the contact_us widget location in full-screen mode.
 */
package com.evrinex.evrinex.core.contact.view.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.mediapicker.BaseScreen
import app.ui.binding.FragmentMenuProgressBinding
import com.evrinex.evrinex.core.widget.view.WidgetsFragment
import com.melaleuca.cn.R

/**
 * The screen of the Contact us menu entry (DefaultScreenName.CONTACT_US), as screen analytics names
 * it: the user's contact-us widgets (e-mail form, phone, text, link button) below a toolbar.
 */
class FragmentContactUs : BaseScreen(R.layout.layout_fragment_progres) {

    override val isScreenLogEnabled: Boolean = true

    private lateinit var binding: FragmentMenuProgressBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives view recreation, so later calls return the root built the first
        // time instead of inflating again.
        if (!::binding.isInitialized) {
            binding = FragmentMenuProgressBinding.inflate(inflater, container, false)
            binding.toolbar.title.setTranslated(R.string.title_navigation_contact_us, -1)
            // After recreation, the child fragment manager may already hold a restored
            // WidgetsFragment. Adding one only when the container is empty avoids a second copy.
            if (childFragmentManager.findFragmentById(R.id.fragmentContainerWidgets) == null)
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.fragmentContainerWidgets,
                        WidgetsFragment::class.java,
                        bundleOf("widget_location_extra" to "contact_us", "fullscreen_widget_extra" to true),
                        null
                    )
                    .commit()
        }
        return binding.root
    }
}
