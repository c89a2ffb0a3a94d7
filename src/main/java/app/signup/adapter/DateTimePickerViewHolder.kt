/*
 * Shows one sign-up date-and-time field and fills it in through two Material dialogs shown one
 * after the other. bind fills the hint, the text and the error from the item, and a click on the
 * field opens the date dialog. Confirming a date formats it as yyyy-MM-dd in UTC and opens the
 * 24-hour time dialog. Confirming the time writes "date HH:mm" to both the text field and the
 * item. Cancelling the date dialog runs the required-field check. Cancelling the time dialog has
 * no listener, so value keeps whatever it held before.
 */
package app.signup.adapter

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DateTimePickerBinding
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateTimePickerViewHolder(itemView: View, private val pickedLocale: Locale) : RecyclerView.ViewHolder(itemView) {

    private val binding = DateTimePickerBinding.bind(itemView)

    fun bind(item: SignUpItem.DateTimePicker, fragmentManager: FragmentManager) {
        binding.inputLayout.hint = item.label

        // A null value and one whose text is empty both blank the field.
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
            // errorResId is also cleared on the item, so a rebind while the dialogs are open does
            // not bring the error back.
            item.errorResId = null

            showDatePicker(fragmentManager, item)
        }

        // The text is set again from value: a non-null value is shown through toString(), and null
        // empties the field.
        item.value?.let { date ->
            binding.editText.setText(date.toString())
        } ?: binding.editText.setText(null)
    }

    private fun showDatePicker(childFragmentManager: FragmentManager, signUpItem: SignUpItem.DateTimePicker) {
        MaterialDatePicker.Builder.datePicker().build().apply {
            // Only the date part is formatted here, in UTC so that it keeps the selected calendar
            // day. It is passed on as text, and value is set only after a time is confirmed.
            addOnPositiveButtonClickListener { date ->

                val defaultFormat = SimpleDateFormat("yyyy-MM-dd", pickedLocale).apply { timeZone = TimeZone.getTimeZone("UTC") }
                showTimePicker(childFragmentManager, defaultFormat.format(date), signUpItem)
            }

            addOnNegativeButtonClickListener {
                // If the item still fails invalid() after cancelling, the required error is shown
                // and saved for later binds.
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

            // The fragment tag uses DatePickerViewHolder's class name, so both holders show their
            // dialogs under the same tag.
            show(childFragmentManager, DatePickerViewHolder::class.java.simpleName)
        }
    }

    /**
     * Builds a 24-hour time dialog. Its positive callback joins the given date text with the
     * chosen time.
     */
    private fun showTimePicker(childFragmentManager: FragmentManager, date: String, signUpItem: SignUpItem.DateTimePicker) {
        MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .build().apply {
                addOnPositiveButtonClickListener {
                    // Hours and minutes are padded with a leading zero, so hour 9 and minute 5
                    // become "09" and "05".
                    val hourText = if (hour < 10) "0$hour" else "$hour"
                    val minuteText = if (minute < 10) "0$minute" else "$minute"

                    // For example, date text D with the time above gives "D 09:05".
                    val dateTime = "$date $hourText:$minuteText"

                    binding.editText.setText(dateTime)
                    signUpItem.apply {
                        // dateTime always contains the space and the colon, so this stores the
                        // joined text.
                        value = if (dateTime.isEmpty()) null else dateTime
                    }
                }

                show(childFragmentManager, DatePickerViewHolder::class.java.simpleName)
            }
    }
}
