/*
 * Launches the contact chat screen: createIntent packs the contact model, chat id, phone number
 * and back-to-details flag into extras, and the activity reports the contact chat fragment as its
 * start destination.
 */
package com.evrinex.evrinex.bundleTorveFen.chat

import android.content.Context
import android.content.Intent
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import app.mediapicker.BaseNavActivity

class ContactChatActivity : BaseNavActivity() {
    companion object {
        fun createIntent(
            context: Context,
            model: ContactUIModel?,
            chatId: String?,
            phoneNumber: String? = null,
            backToDetails: Boolean? = null
        ): Intent {
            // Every extra is put even when its argument is null, so readers must treat each key as
            // possibly null.
            return Intent(context, ContactChatActivity::class.java)
                .putExtra("contact_extra", model)
                .putExtra("chat_id_extra", chatId)
                .putExtra("phone_number_extra", phoneNumber)
                .putExtra("back_to_details", backToDetails)
        }
    }

    override fun getStartDestinationId(): Int = R.id.contactChatFragment
}
