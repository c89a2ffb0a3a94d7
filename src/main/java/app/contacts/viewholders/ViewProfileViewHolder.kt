/*
 * Binds a single button row with the translated view-profile label. A click sends
 * UiEvent.ViewUserProfile through onEvent. No item data is read, so each bind sets the same text
 * and listener.
 */
package app.contacts.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewProfileBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager

class ViewProfileViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ViewProfileBinding.bind(itemView)

    fun bind() = binding.run {
        btnViewProfile.text = translationsManager.getTranslatedValue(R.string.button_view_user_profile)
        btnViewProfile.setOnSafeClick { onEvent(UiEvent.ViewUserProfile) }
    }
}
