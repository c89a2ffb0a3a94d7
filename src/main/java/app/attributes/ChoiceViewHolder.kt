/*
 * Shows a boolean custom attribute as a spinner of yes/no labels and turns the selected index back
 * into a value. bind fills the holder's shared itemKey and attribute, picks the list layout based
 * on whether the model is required, and selects the index that matches the model value. getValue
 * later reads that index against the same layout, so both methods must agree on the order of the
 * entries.
 */
package app.attributes

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import app.ui.binding.SpinnerItemBinding

import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

import rl.ProfileAttribute
import rl.AttributeItemMapper

class ChoiceViewHolder constructor(
    itemView: View
) : BaseAttributeViewHolder(itemView) {
    private val binding = SpinnerItemBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    override fun isEditable(): Boolean = true

    /**
     * The meaning of an index depends on the layout bind built: required lists are yes(0)/no(1),
     * so 0 gives true and 1 gives false; optional lists are blank(0)/yes(1)/no(2), so 0 gives
     * null, 1 gives true and 2 gives false.
     */
    override fun getValue(): Any? {
        val position = binding.spinner.selectedItemPosition
        // Optional fields have an empty first entry meaning "no value"
        return if (attribute?.required == true) {
            position == 0
        } else when (position) {
            0 -> null
            else -> position == 1
        }
    }

    override fun isRequiredAndEmpty(): Boolean {
        return false
    }

    override fun showError(message: String?) {
        binding.titleView.error = message
    }

    fun bind(model: ProfileAttribute.CustomAttributeTypeBoolean) {
        itemKey = model.uniqueId
        attribute = AttributeItemMapper.toCustomAttribute(model)
        binding.titleView.text = model.title

        // Clears any error left over from an earlier bind of this recycled view; a non-empty error
        // string then takes precedence over errorResId.
        showError(null)
        if (model.error.isNullOrEmpty().not()) {
            model.error?.let { showError(it) }
        } else {
            model.errorResId?.let { showError(itemView.context.getString(it)) }
        }

        binding.spinner.isEnabled = permissionsManager.canManageProfile()

        // A translation is used only when it is non-empty; otherwise the local string resource for
        // the same key fills the entry.
        val yesText =
            translationsManager.getTranslationValueByKey(R.string.label_yes)
        val noText =
            translationsManager.getTranslationValueByKey(R.string.label_no)

        val resources = itemView.context
        val itemsList = arrayOfNulls<String>(if (model.isRequired) 2 else 3)
        val value = model.value

        // For a required attribute, a null value and a false value both select no (index 1), so
        // getValue reports false for an unset value.
        val position = if (model.isRequired) {
            itemsList[0] = if (yesText.isNotEmpty()) yesText else resources.getString(R.string.label_yes)
            itemsList[1] = if (noText.isNotEmpty()) noText else resources.getString(R.string.label_no)
            if (value == true) {
                0
            } else {
                1
            }
        } else {
            itemsList[0] = ""
            itemsList[1] = if (yesText.isNotEmpty()) yesText else resources.getString(R.string.label_yes)
            itemsList[2] = if (noText.isNotEmpty()) noText else resources.getString(R.string.label_no)
            when (value) {
                true -> 1
                false -> 2
                else -> 0
            }
        }

        val adapter = ArrayAdapter<String>(
            resources,
            android.R.layout.simple_spinner_item,
            itemsList
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        binding.spinner.adapter = adapter
        binding.spinner.setSelection(position)
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                binding.spinner.setSelection(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

}
