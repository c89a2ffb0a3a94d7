/*
 * Hosts the contact details navigation graph, starting at the contact details fragment.
 * createIntent packs the contact, user id and an optional message into extras. onCreate shows that
 * message once as a toast with a check icon.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.ext.showToaster
import app.mediapicker.BaseNavActivity

class ContactDetailsActivity : BaseNavActivity() {

    override fun getStartDestinationId(): Int = R.id.contactDetailsFragment

    companion object {

        fun createIntent(
            context: Context,
            userId: Long,
            contact: ContactUIModel,
            message: String?
        ) =
            Intent(context, ContactDetailsActivity::class.java).apply {
                putExtra("contact_extra", contact)
                putExtra("user_id_extra", userId)
                putExtra("message_extra", message)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.extras?.getString("message_extra")?.let { message ->
            showToaster(message, R.drawable.ic_check_white_24dp)
            // Removing the extra means later reads of this intent's extras no longer find the
            // message.
            intent.removeExtra("message_extra")
        }
    }
}
