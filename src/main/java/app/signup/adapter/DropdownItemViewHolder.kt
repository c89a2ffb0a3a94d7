/*
 * Shows a sign-up dropdown field in a list row, restores its text from the item's stored value,
 * and opens a choice dialog when the text or the end icon is tapped. bind fills the hint, text and
 * error first, then installs focus and click callbacks that capture the item now shown, so a
 * recycled holder is re-wired on every bind. The dialog's result goes through
 * onDropdownChoicesChanged, which writes the selected values back into the item and rebuilds the
 * comma-separated text. Losing focus while the item reports invalid() shows and stores the
 * required error. The holder and its callbacks share state only through the item's mutable value,
 * choices and errorResId.
 */
package app.signup.adapter

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.signup.dropdown.DropDownDialogFragment
import app.ui.binding.DropdownFieldBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpChoice
import com.evrinex.core.signup.model.SignUpField
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid

class DropdownItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Created once per holder from the item view and reused by every later bind.
     */
    private val binding: DropdownFieldBinding = DropdownFieldBinding.bind(itemView)

    companion object {
        // Gaining focus only hides the shown error and leaves errorResId as it was; losing focus
        // stores the required key, or null, so a later bind can show the same error again after
        // the row is recycled.
        private fun onDropdownFocusChanged(binding: DropdownFieldBinding, dropdownField: SignUpItem.Dropdown, isFocused: Boolean) {
            val requiredErrorResKey = R.string.error_field_is_required
            if (isFocused) {
                binding.layout.clearError()
                return
            }
            val errorResKey = when {
                dropdownField.invalid() -> {
                    binding.layout.showErrorFromTranslationKey(requiredErrorResKey)
                    requiredErrorResKey
                }

                else -> null
            }

            dropdownField.errorResId = errorResKey
        }

        private fun onDropdownChoicesChanged(dropdownField: SignUpItem.Dropdown, binding: DropdownFieldBinding, choices: List<SignUpChoice>) {
            // Only single-choice fields resync checked flags here: each local choice takes the
            // flag of the selected choice with the same title, or stays false when no title
            // matches.
            if (!dropdownField.multipleChoice) {
                dropdownField.choices.forEach { localChoice ->
                    localChoice.isChecked = false
                    choices.forEach { selectedChoice ->
                        if (localChoice.title == selectedChoice.title) {
                            localChoice.isChecked = selectedChoice.isChecked
                        }
                    }
                }
            }
            val values: List<String>? = when {
                choices.isEmpty() -> null
                else -> choices.map {
                    // Example: a choice value of 3.0 prints as "3.0" and is stored as "3"; an
                    // empty selection stores null rather than an empty list.
                    it.value.toString().replace(".0", "")
                }
            }

            // Non-country values must be numeric; the parsed result itself is not stored
            if (dropdownField.fieldId != SignUpField.FieldId.COUNTRY && values != null) {
                values.map {
                    // toInt throws for any entry that is not a whole number, which ends the
                    // callback before value and errorResId are written.
                    it.toInt()
                }
            }
            dropdownField.value = values
            // A new selection drops any error key stored by an earlier focus loss.
            dropdownField.errorResId = null

            // Example: titles "Red" and "Blue" give "Red, Blue"; an empty selection gives an empty
            // string.
            val sb = buildString {
                choices.forEachIndexed { index, choice ->
                    append(choice.title)
                    if (index != choices.lastIndex) append(", ")
                }
            }
            binding.editText.setText(sb)
        }

        private fun onDropdownClicked(
            binding: DropdownFieldBinding,
            fragmentManager: FragmentManager,
            dropdownField: SignUpItem.Dropdown,
            onChoicesChanged: (List<SignUpChoice>) -> Unit,
            clickedView: View
        ) {
            // Clears the error before the dialog opens; the dialog works on the item's own choices
            // list.
            binding.layout.clearError()
            DropDownDialogFragment.show(
                fragmentManager,
                dropdownField.choices,
                dropdownField.multipleChoice
            ).setOnSelectedListener(onChoicesChanged)
        }

        private fun onEndIconClicked(
            binding: DropdownFieldBinding,
            fragmentManager: FragmentManager,
            dropdownField: SignUpItem.Dropdown,
            onChoicesChanged: (List<SignUpChoice>) -> Unit,
            clickedView: View
        ) {
            // Opens the same dialog as a tap on the text, with the same result callback.
            binding.layout.clearError()
            DropDownDialogFragment.show(
                fragmentManager,
                dropdownField.choices,
                dropdownField.multipleChoice
            ).setOnSelectedListener(onChoicesChanged)
        }
    }

    fun bind(dropdownField: SignUpItem.Dropdown, fragmentManager: FragmentManager) {
        binding.apply {

            layout.hint = dropdownField.label

            when {
                // The stored list is printed with toString, its brackets are stripped and the rest
                // is split on commas; for example a value of ["3", "5"] prints as "[3, 5]" and
                // splits into "3" and " 5", which are parsed to 3.0 and 5.0 and compared with each
                // choice's value by equality.
                dropdownField.value != null -> {
                    editText.setText(dropdownField.value.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .split(",")
                        .let { stringValues ->
                            buildString {
                                stringValues.forEachIndexed { index, value ->
                                    // Country values are matched as text, all others as numbers
                                    val target: Any = when (dropdownField.fieldId) {
                                        SignUpField.FieldId.COUNTRY -> value
                                        else -> value.toDouble()
                                    }
                                    dropdownField.choices
                                        .firstOrNull { choice -> choice.value == target }
                                        .let { choice ->
                                            append(choice?.title)
                                            if (index != stringValues.lastIndex) append(", ")
                                        }
                                }
                            }
                        })
                }

                else -> editText.text = null
            }

            when {
                // A text error takes priority over a translation key; with neither, any error left
                // on this recycled row by an earlier item is cleared.
                !dropdownField.error.isNullOrEmpty() -> layout.showError(dropdownField.error)
                dropdownField.errorResId != null -> layout.showErrorFromTranslationKey(dropdownField.errorResId)
                else -> binding.layout.clearError()
            }

            // Reassigned on each bind so the callback acts on the current item, not one from an
            // earlier position.
            layout.onFocusChanged = { isFocused ->
                onDropdownFocusChanged(this, dropdownField, isFocused)
            }

            // One callback shared by both the text tap and the end icon tap.
            val onChoicesChanged: (List<SignUpChoice>) -> Unit = { choices ->
                onDropdownChoicesChanged(dropdownField, this@apply, choices)
            }

            editText.setOnClickListener { view ->
                onDropdownClicked(this@apply, fragmentManager, dropdownField, onChoicesChanged, view)
            }

            layout.setEndIconOnClickListener { view ->
                onEndIconClicked(this@apply, fragmentManager, dropdownField, onChoicesChanged, view)
            }
        }
    }
}
