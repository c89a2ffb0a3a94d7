/*
 * Binds the last-name row: the field shows the profile's last name or an empty string, is enabled
 * only for users who can manage the profile, and lastName reads the edited text back.
 */
package app.attributes

import android.view.View
import rl.ProfileAttribute
import app.ui.binding.FirstNameItemBinding
import com.melaleuca.cn.R

class LastNameViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val binding = FirstNameItemBinding.bind(itemView)

    /**
     * Null text gives an empty string, so callers always get a String.
     */
    val lastName: String
        get() = binding.input.text?.toString() ?: ""

    fun bind(item: ProfileAttribute.LastName) {
        itemKey = item.uniqueId

        binding.input.isEnabled = permissionsManager.canManageProfile()
        binding.inputLayout.hint = translationsManager.getTranslationValueByKey(R.string.label_last_name)
        binding.input.setText(item.profile?.lastName ?: "")
    }
}
