/*
 * Binds a yes/no sign-up row: it shows the item's current choice as translated yes/no text and
 * opens a drop-down of choices when the field or its end icon is tapped. The chosen value and
 * title are written back into the item and the field. An optional item offers a third N/A choice
 * that clears the value, while a required item always shows at least "no".
 */
package app.signup.adapter

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.signup.dropdown.DropDownDialogFragment
import app.ui.binding.BooleanSignUpItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpChoice
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpBooleanSelectorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), KoinComponent {
    private val binding = BooleanSignUpItemBinding.bind(itemView)
    private val translations: TranslationsManager by inject()

    fun bind(item: SignUpItem.BooleanSelector, fragmentManager: FragmentManager) {
        binding.inputLayout.hint = item.label
        val truthyString = translations.getTranslationValueByKey(R.string.label_yes)
        val falsyString = translations.getTranslationValueByKey(R.string.label_no)
        // A non-Boolean value falls back to false for a required item and to null (blank field)
        // for an optional one; only the displayed text uses this default, and item.value itself is
        // left unchanged.
        val defaultValue = item.value as? Boolean ?: if (item.isRequired) false else null
        if (defaultValue != null) {
            binding.valueView.setText(if (defaultValue) truthyString else falsyString)
        } else {
            binding.valueView.setText(null)
        }
        if (!item.error.isNullOrEmpty()) {
            binding.inputLayout.showError(item.error)
        } else if (item.errorResId != null) {
            binding.inputLayout.showErrorFromTranslationKey(item.errorResId)
        } else {
            binding.inputLayout.clearError()
        }
        // Choices are the translated yes (true) and no (false) strings, with an N/A choice whose
        // value is null added only when the item is optional.
        val choices = ArrayList<SignUpChoice>().apply {
            add(SignUpChoice(true, truthyString))
            add(SignUpChoice(false, falsyString))
            if (!item.isRequired) add(SignUpChoice(null, "N/A"))
        }
        // Picking N/A stores null, because that choice's value is null; the field always shows the
        // picked choice's title.
        val onSelected: (List<SignUpChoice>) -> Unit = { selectedItems ->
            item.value = if (selectedItems.isNotEmpty() && (selectedItems.first().value.toString()) != "N/A") {
                selectedItems.first().value
            } else {
                null
            }
            binding.valueView.setText(selectedItems.first().title)
        }
        // Tapping the field or its end icon first clears the shown and stored errors, so a stale
        // error does not outlive a new selection; each bind replaces the listeners set by the
        // previous one.
        binding.valueView.setOnClickListener {
            binding.inputLayout.clearError()
            item.errorResId = null
            item.error = null
            DropDownDialogFragment.show(fragmentManager, choices, false).setOnSelectedListener(onSelected)
        }
        binding.inputLayout.setEndIconOnClickListener {
            binding.inputLayout.clearError()
            item.errorResId = null
            item.error = null
            DropDownDialogFragment.show(fragmentManager, choices, false).setOnSelectedListener(onSelected)
        }
    }
}
