/*
 * Builds the Management menu screen once and keeps the inflated binding when the view is
 * recreated. The pending-points option is shown only when the permissions manager allows report
 * review. Taps open the report review screen or the global search screen as new activities. Titles
 * are reapplied with translations on every onResume.
 */
package com.evrinex.evrinex.core.management.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.core.review.view.ui.ReportReviewActivity
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.ui.binding.LayoutFragmentManagementBinding
import org.koin.android.ext.android.inject

/**
 * Fragment for the Management menu option.
 */
class FragmentManagement : BaseScreen(R.layout.layout_fragment_management) {

    /**
     * Set on the first onCreateView and reused afterwards, so listeners and visibility are
     * configured once per fragment instance.
     */
    private lateinit var binding: LayoutFragmentManagementBinding

    /**
     * Lazy because requireContext throws before the fragment is attached; its first read happens
     * inside onCreateView, after attachment.
     */
    private val textColor by lazy {
        ContextCompat.getColor(requireContext(), R.color.n900)
    }

    private val permissionsManager by inject<PermissionsManager>()

    val hasBackNavigation = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInst: Bundle?): View {
        if (!::binding.isInitialized) {
            LayoutFragmentManagementBinding.inflate(inflater, container, false).also {
                binding = it

                it.header.headerBackground.setBackgroundColor(Color.WHITE)
                it.header.headerTitle.setTextColor(textColor)

                // The permission is checked only at first inflation, so a later change is not
                // reflected while this fragment instance lives.
                it.pendingPointsOption.isVisible = permissionsManager.canUseReportReview()

                it.pendingPointsOption.setOnClickListener(::onReportReviewClick)
                it.header.headerAction.setOnClickListener(::onGlobalSearchClick)
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.run {
            // Titles are set on each resume rather than at inflation, so the translated text is
            // refreshed whenever the screen returns to the foreground.
            header.headerTitle.setTranslated(R.string.title_navigation_management, -1)
            pendingPointsTitle.setTranslated(R.string.title_management_menu_pending_points, -1)
        }
    }

    private fun onGlobalSearchClick(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(activity, GlobalSearchScreen::class.java))
    }

    private fun onReportReviewClick(@Suppress("UNUSED_PARAMETER") view: View) {
        startActivity(Intent(activity, ReportReviewActivity::class.java))
    }
}
