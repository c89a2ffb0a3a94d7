/*
 * Shows one sign-up date field as a text input and lets the user choose the date in a Material
 * date dialog. bind fills the hint, the text and the error from the item, then sets a click that
 * clears the error and opens the dialog. The dialog's callbacks write back into that same item
 * object, so the next bind shows the picked date or the saved error. Confirming stores the date as
 * yyyy-MM-dd. Cancelling sets the required error when the item still fails invalid().
 */
package app.signup.adapter

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DatePickerBinding
import com.google.android.material.datepicker.MaterialDatePicker
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DatePickerViewHolder(itemView: View, private val pickedLocale: Locale) : RecyclerView.ViewHolder(itemView) {

    private val binding = DatePickerBinding.bind(itemView)

    fun bind(item: SignUpItem.DatePicker, fragmentManager: FragmentManager) {
        binding.inputLayout.hint = item.label

        // The value is shown through toString(). A null value and one whose text is empty both
        // leave the field blank.
        if (!item.value?.toString().isNullOrEmpty()) {
            binding.editText.setText(item.value.toString())
        } else {
            binding.editText.setText(null)
        }

        // A literal error string takes priority over errorResId. The error is cleared only when
        // neither is set.
        if (!item.error.isNullOrEmpty()) {
            binding.inputLayout.apply {
                setError(item.error)
            }
        } else if (item.errorResId != null) {
            binding.inputLayout.apply {
                showErrorFromTranslationKey(item.errorResId)
            }
        } else {
            binding.inputLayout.clearError()
        }

        binding.editText.setOnClickListener {
            binding.inputLayout.clearError()
            // The stale error is dropped from the item too, so a rebind while the dialog is open
            // does not show it again.
            item.errorResId = null

            showDatePicker(fragmentManager, item)
        }

        // The text is set a second time from value: a non-null value is shown through toString(),
        // and null empties the field.
        item.value?.let { date ->
            binding.editText.setText(date.toString())
        } ?: binding.editText.setText(null)
    }

    private fun showDatePicker(childFragmentManager: FragmentManager, signUpItem: SignUpItem.DatePicker) {
        MaterialDatePicker.Builder.datePicker().build().apply {
            // date is the selection as epoch milliseconds. It is formatted in UTC so the calendar
            // day matches the selection, for example 0 gives "1970-01-01". Formatting in a zone
            // behind UTC would give the previous day.
            addOnPositiveButtonClickListener { date ->
                val formattedDate = SimpleDateFormat("yyyy-MM-dd", pickedLocale)
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(date)
                binding.editText.setText(formattedDate)

                signUpItem.apply {
                    // The item's value is null only if formatting produced empty text.
                    value = if (formattedDate.isEmpty()) null else formattedDate
                }
            }

            addOnNegativeButtonClickListener {
                // Cancelling never changes value. If the item is still invalid, the required error
                // is both shown and kept in errorResId, so later binds show it again.
                if (signUpItem.invalid()) {
                    val error = R.string.error_field_is_required
                    signUpItem.errorResId = error
                    binding.inputLayout.apply {
                        showErrorFromTranslationKey(error)
                    }
                } else {
                    signUpItem.apply {
                        errorResId = null
                    }
                }
            }

            show(childFragmentManager, DatePickerViewHolder::class.java.simpleName)
        }
    }
}
