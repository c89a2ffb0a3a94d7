/*
 * Binds the about-header row of a profile list. It fills the title and edit button with translated
 * text, tints the edit button from the color scheme, and shows that button only when the contact
 * is editable. The description is shown as is, or replaced by a translated placeholder in another
 * color. Edit taps go out through onEvent as AboutEditClicked.
 */
package app.contacts.viewholders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAboutBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import config.ColorScheme
import ui.model.ProfileItem

class AboutViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemAboutBinding.bind(itemView)

    fun bindItem(item: ProfileItem.UserAboutHeader) {
        val aboutProfile = item.contact

        binding.tvEditAbout.setTextColor(colorScheme.tintColor)
        binding.tvAboutTitle.text = translationsManager.getTranslatedValue(R.string.label_about)
        binding.tvEditAbout.text = translationsManager.getTranslatedValue(R.string.button_edit)

        binding.tvEditAbout.setOnSafeClick {
            onEvent.invoke(UiEvent.AboutEditClicked)
        }

        binding.tvEditAbout.isVisible = aboutProfile.editable
        binding.bindAboutText(aboutProfile)
    }

    private fun ItemAboutBinding.bindAboutText(aboutProfile: ContactUIModel) = with(tvAboutText) {
        // A description of only whitespace also gets the placeholder. Both branches set the color,
        // so a recycled row never keeps the color from its last bind.
        val aboutValueText = if (aboutProfile.description.isNullOrBlank()) {
            setTextColor(ContextCompat.getColor(context, R.color.n500))
            translationsManager.getTranslatedValue(R.string.label_about_empty_state)
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.n700))
            aboutProfile.description
        }
        text = aboutValueText
    }
}
