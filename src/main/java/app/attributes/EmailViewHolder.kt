/*
 * Shows the profile's email as a read-only field: the editor and the layout are both disabled, the
 * hint is translated, and a missing profile or email shows an empty string.
 */
package app.attributes

import android.view.View

import app.ui.binding.EmailItemBinding

import com.melaleuca.cn.R

import rl.ProfileAttribute

class EmailViewHolder constructor(
    itemView: View
) : BaseViewHolder(itemView) {
    private val binding = EmailItemBinding.bind(itemView)

    fun bind(model: ProfileAttribute.Email) {
        itemKey = model.uniqueId

        binding.emailEditor.isEnabled = false
        binding.emailInputLayout.isEnabled = false
        binding.emailInputLayout.hint = translationsManager.getTranslationValueByKey(R.string.label_email)
        binding.emailEditor.setText(model.profile?.email ?: "")
    }
}
