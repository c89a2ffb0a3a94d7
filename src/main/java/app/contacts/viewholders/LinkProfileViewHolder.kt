/*
 * Binds a single button row that shows the translated link-profile label. A click sends
 * UiEvent.LinkUserProfile through onEvent. It reads no item data, so every bind sets the same text
 * and listener.
 */
package app.contacts.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinkProfileBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager

class LinkProfileViewHolder(
    itemView: View,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = LinkProfileBinding.bind(itemView)

    fun bind() = binding.run {
        btnLinkProfile.text = translationsManager.getTranslatedValue(R.string.button_link_user_profile)
        btnLinkProfile.setOnSafeClick { onEvent(UiEvent.LinkUserProfile) }
    }
}
