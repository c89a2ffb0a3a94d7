/*
 * Shows a date custom attribute as a tap-to-pick field and converts between the server pattern
 * yyyy-MM-dd'T'HH:mm:ssZ and the configured display date pattern. bind fills the shared itemKey
 * and attribute, formats the server value in UTC for display or shows a please-select placeholder,
 * and hooks up focus validation; a tap raises a DateEvent. getValue rebuilds the server string
 * from the displayed text, and validate uses isRequiredAndEmpty and isEditable to choose the
 * error.
 */
package app.attributes

import android.text.TextUtils
import android.view.View

import app.ext.formatDate
import app.ext.parseDate
import app.ui.binding.DateItemBinding

import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

import rl.FormEvent
import rl.ProfileAttribute
import rl.AttributeItemMapper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

class DateViewHolder constructor(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit
) : BaseAttributeViewHolder(itemView) {
    lateinit var title: String
    private val binding = DateItemBinding.bind(itemView)

    private val dateFormat: String
        get() = configurationsManager.dateFormat

    fun bind(model: ProfileAttribute.CustomAttributeTypeDatePicker) {
        title = model.title
        itemKey = model.uniqueId
        attribute = AttributeItemMapper.toCustomAttribute(model)

        binding.dateEditor.isEnabled = permissionsManager.canManageProfile()
        binding.dateInputLayout.hint = model.title

        showError(null)
        // An explicit error string wins over errorResId; when neither is present, the layout's
        // error is cleared.
        if (model.error.isNullOrEmpty().not()) {
            model.error?.let { showError(it) }
        } else if (model.errorResId != null) {
            model.errorResId?.let { showError(itemView.context.getString(it)) }
        } else {
            binding.dateInputLayout.clearError()
        }
        binding.dateInputLayout.onFocusChanged = { validate(it) }

        if (model.value == null || (model.value is CharSequence && TextUtils.isEmpty(model.value))) {
            binding.dateEditor.setText(
                translationsManager.getTranslationValueByKey(R.string.label_please_select)
            )
        } else {
            // Stored values must match the full server pattern, with a numeric zone such as +0000.
            // Anything else lands in the catch, which keeps the raw text visible and flags it with
            // an error.
            val serverDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)

            try {
                val date = serverDateFormat.parse(model.value as String)
                val clientDateFormat = SimpleDateFormat(dateFormat, locale)
                // UTC formatting stops the device zone from shifting the day shown for a value at
                // midnight UTC.
                clientDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                date?.let {
                    binding.dateEditor.setText(clientDateFormat.format(it).lowercase())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                binding.dateEditor.setText(model.value.toString())
                showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
            }
        }
        if (permissionsManager.canManageProfile()) {
            binding.dateClickArea.setOnClickListener { onDateClicked(model, it) }
        }
    }

    fun setDisplayDate(dateString: String){
        showError(null)
        // Unlike bind, this expects only a bare yyyy-MM-dd string and formats it in the
        // formatter's default zone.
        val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", locale)

        try {
            val date = serverDateFormat.parse(dateString)

            val clientDateFormat = SimpleDateFormat(dateFormat, locale)
            date?.let {
                binding.dateEditor.setText(clientDateFormat.format(it).lowercase())
            }
        } catch (ex: Exception) {
            ex.printStackTrace()

            showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
        }
    }

    override fun getBoundAttribute(): CustomAttribute? = attribute

    override fun getValue(): Any? {
        val stringDate = binding.dateEditor.text.toString()
        // The display text is parsed with dateFormat and rewritten in the server pattern; when
        // parsing returns null, the raw text is returned instead.
        return stringDate.trim().parseDate(dateFormat, true, null)
            ?.formatDate("yyyy-MM-dd'T'HH:mm:ssZ", null, true)
            ?: stringDate
    }

    override fun isRequiredAndEmpty(): Boolean =
        (attribute?.required ?: false) && binding.dateEditor.text.toString().isEmpty()

    /**
     * True for optional fields whatever the text; for required ones, true only when the text
     * strictly parses in dateFormat. False when no attribute is bound.
     */
    override fun isEditable(): Boolean =
        if (attribute != null) {
            val required = (attribute as CustomAttribute).required
            !required ||
                    isValidDate(binding.dateEditor.text.toString())
        } else {
            false
        }

    private fun isValidDate(dateText: String): Boolean {
        val sdf = SimpleDateFormat(dateFormat, locale)
        sdf.isLenient = false

        return try {
            val date = sdf.parse(dateText.trim())
            true
        } catch (ex: ParseException) {
            false
        }
    }

    /**
     * Gaining focus clears the error. Losing focus checks required-and-empty first, then format
     * validity, and clears the error only when both checks pass.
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
                binding.dateInputLayout.clearError()
            }
        }
    }

    override fun showError(message: String?) {
        binding.dateInputLayout.error = message
    }

    /**
     * Only the title travels with the event, so the receiver identifies this field by its title.
     */
    private fun onDateClicked(model: ProfileAttribute.CustomAttributeTypeDatePicker, view: View) {
        onEvent(FormEvent.DateEvent(model.title))
    }

}
