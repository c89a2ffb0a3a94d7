/*
 * Binds the email-consent row: the checkbox label comes from a string resource, and each change of
 * the box is written straight into the item's checked field.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSignUpConsentBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem

class SignUpConsentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ItemSignUpConsentBinding.bind(itemView)

    fun bind(item: SignUpItem.Consent) {
        binding.checkBoxLayout.setCheckboxText(R.string.label_i_agree_email_consent_collection)
        binding.checkBoxLayout.listener = {
            item.checked = it
        }
    }
}
