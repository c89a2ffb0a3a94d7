/*
 * Shows a date-time custom attribute as a field whose tap raises a FormEvent, and converts between
 * the server pattern yyyy-MM-dd'T'HH:mm:ssZ and the configured display pattern. bind sets the
 * shared itemKey and attribute, shows the server value formatted in UTC or a please-select
 * placeholder, and wires up focus validation; setDisplayDateTime later replaces the text. getValue
 * turns the displayed text back into the server pattern, while isRequiredAndEmpty, isEditable and
 * validate decide which error the input layout shows.
 */
package app.attributes

import android.text.TextUtils
import android.view.View

import app.ext.formatDate
import app.ext.parseDate
import app.ui.binding.CustomFieldDateBinding

import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

import rl.FormEvent
import rl.ProfileAttribute
import rl.AttributeItemMapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class DateTimeViewHolder constructor(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit
) : BaseAttributeViewHolder(itemView) {
    lateinit var title: String
    private val binding = CustomFieldDateBinding.bind(itemView)

    /**
     * The pattern is read on each use, so a change to the configured pattern affects both display
     * and parsing from then on.
     */
    private val dateTimeFormat: String
        get() = configurationsManager.dateTimeFormat

    fun bind(model: ProfileAttribute.CustomAttributeTypeDateTimePicker) {
        itemKey = model.uniqueId
        title = model.title
        attribute = AttributeItemMapper.toCustomAttribute(model)

        binding.dateTimeEditor.isEnabled = permissionsManager.canManageProfile()
        binding.dateTimeInputLayout.hint = model.title

        showError(null)
        if (model.error.isNullOrEmpty().not()) {
            model.error?.let { showError(it) }
        } else if (model.errorResId != null) {
            model.errorResId?.let { showError(itemView.context.getString(it)) }
        } else {
            binding.dateTimeInputLayout.clearError()
        }
        binding.dateTimeInputLayout.onFocusChanged = { validate(it) }

        if (model.value == null || (model.value is CharSequence && TextUtils.isEmpty(model.value))) {
            binding.dateTimeEditor.setText(
                translationsManager.getTranslationValueByKey(R.string.label_please_select)
            )
        } else {
            // The Z token expects a numeric offset such as +0000. Text that does not start with
            // this layout throws and falls into the catch, which shows the raw value together with
            // an error message.
            val serverDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)

            try {
                val date = serverDateFormat.parse(model.value as String)
                val clientDateFormat = SimpleDateFormat(dateTimeFormat, locale)
                // Formatting in UTC keeps the displayed fields equal to the UTC instant, whatever
                // the device zone.
                clientDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                date?.let {
                    binding.dateTimeEditor.setText(clientDateFormat.format(it).lowercase())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                binding.dateTimeEditor.setText(model.value.toString())

                showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
            }
        }
        // Without manage permission no click listener is set, so the picker event is never raised.
        if (permissionsManager.canManageProfile()) {
            binding.dateTimeClickArea.setOnClickListener { onDateTimeClicked(model, it) }
        }
    }

    fun setDisplayDateTime(dateTime: String) {
        showError(null)
        val serverDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)

        try {
            val date = serverDateFormat.parse(dateTime)

            val clientDateFormat = SimpleDateFormat(dateTimeFormat, locale)
            date?.let {
                binding.dateTimeEditor.setText(clientDateFormat.format(it).lowercase())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()

            showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
        }
    }

    override fun getBoundAttribute(): CustomAttribute? = attribute

    override fun getValue(): Any? {
        val stringDateTime = binding.dateTimeEditor.text.toString()
        // Parses the text with the display pattern and reformats it to the server pattern; if
        // parsing yields null, the untouched editor text is returned.
        return stringDateTime.trim().parseDate(dateTimeFormat, true, null)
            ?.formatDate("yyyy-MM-dd'T'HH:mm:ssZ", null, true)
            ?: stringDateTime
    }

    override fun isRequiredAndEmpty(): Boolean =
        attribute?.required == true && binding.dateTimeEditor.text.toString().isEmpty()

    /**
     * Optional fields always pass; required ones pass only when the text parses strictly in the
     * display pattern. The result is false when no attribute is bound.
     */
    override fun isEditable(): Boolean =
        if (attribute != null) {
            val required = (attribute as CustomAttribute).required
            !required ||
                    isValidDateTime(binding.dateTimeEditor.text.toString())
        } else {
            false
        }

    /**
     * Non-lenient parsing rejects out-of-range fields instead of rolling them over;
     * DateFormat.parse(String) reads from the start of the text and ignores any trailing text.
     */
    private fun isValidDateTime(dateText: String): Boolean {
        val sdf = SimpleDateFormat(dateTimeFormat, locale)
        sdf.isLenient = false

        return try {
            val date = sdf.parse(dateText.trim())
            true
        } catch (ex: ParseException) {
            false
        }
    }

    /**
     * Runs on focus changes. Gaining focus clears the error; losing it shows the required message,
     * then the format error, or clears the error, in that order of priority.
     */
    private fun validate(hasFocus: Boolean) {
        when {
            hasFocus -> {
                showError(null)
            }

            isRequiredAndEmpty() -> {
                showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
            }

            !isEditable() -> {
                showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
            }

            isEditable() -> {
                binding.dateTimeInputLayout.clearError()
            }

        }
    }

    override fun showError(message: String?) {
        binding.dateTimeInputLayout.error = message
    }

    private fun onDateTimeClicked(
        model: ProfileAttribute.CustomAttributeTypeDateTimePicker,
        view: View
    ) {
        onEvent(FormEvent.DateTimeEvent(model.title))
    }
}
