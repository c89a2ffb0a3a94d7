package com.evrinex.evrinex.bundleTorveFen.contacts

import android.os.Bundle
import androidx.core.os.bundleOf
import app.mediapicker.BaseNavActivity
import com.melaleuca.cn.R

/**
 * The contacts list of the opportunity manager, opened from its hub. Contact details, chats and
 * to-dos open inside the same navigation graph.
 */
class ContactListActivity : BaseNavActivity() {

    override fun getStartDestinationId(): Int = R.id.contactListFragment

    override fun getIntentExtras(): Bundle =
        (super.getIntentExtras() ?: bundleOf()).apply {
            putBoolean("arrow_up_enabled_extra", true)
        }
}
