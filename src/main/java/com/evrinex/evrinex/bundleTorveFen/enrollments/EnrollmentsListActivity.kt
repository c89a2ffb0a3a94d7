package com.evrinex.evrinex.bundleTorveFen.enrollments

import android.os.Bundle
import androidx.core.os.bundleOf
import app.mediapicker.BaseNavActivity
import com.melaleuca.cn.R

/**
 * The enrollment invitations of the opportunity manager, opened from its hub.
 */
class EnrollmentsListActivity : BaseNavActivity() {

    override fun getStartDestinationId(): Int = R.id.enrollmentListFragment

    override fun getIntentExtras(): Bundle =
        (super.getIntentExtras() ?: bundleOf()).apply {
            putBoolean("arrow_up_enabled_extra", true)
        }
}
