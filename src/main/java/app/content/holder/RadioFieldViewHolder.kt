/*
 * Builds a radio group from the report's choices and reports the chosen option's position as a
 * Double through FormEvent.FieldChangeEvent.OnSingleChoiceChange. bindItem first rebuilds the
 * buttons and attaches a change listener bound to this item, then runs the base binding and sets
 * the title and description. setContent checks the button whose position matches the value and
 * applies the item's enabled state to every button. Error text is shown or hidden in tvError, and
 * tvError is coloured once during construction through enableLinks.
 */
package app.content.holder

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.RadioFieldBinding
import app.util.DrawableUtils
import com.melaleuca.cn.R

open class RadioFieldViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit
) : BaseUnitViewHolder(itemView) {

    override val binding = RadioFieldBinding.bind(itemView)

    init {
        enableLinks()
    }

    /**
     * Each button gets an 8 dp top margin, an 8 dp start padding, body text style, and a tint that
     * switches between neutral500 when unchecked and colorSecondary when checked.
     */
    private fun createRadioButton(option: String): RadioButton {
        return RadioButton(itemView.context).apply {
            text = option
            layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    0,
                    marginTop,
                    0,
                    0
                )
            }
            TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body2)
            setPaddingRelative(this@RadioFieldViewHolder.paddingStart, 0, 0, 0)
            setTextColor(neutral900)
            DrawableUtils.setCheckedButtonTint(
                this,
                unCheckedColor = neutral500,
                checkedColor = colorSecondary
            )
        }
    }

    /**
     * Both lazy values are computed once per holder, on first use while a button is being created.
     */
    private val marginTop: Int by lazy {
        DrawableUtils.dpToPx(8)
    }

    private val paddingStart: Int by lazy {
        DrawableUtils.dpToPx(8)
    }

    private fun bindOptions(item: DetailsItem.ReportDetailsItem) = with(binding.radioGroup) {
        // Clearing removes the previous item's buttons when a holder is reused. A null choice list
        // leaves the group empty.
        removeAllViews()
        item.report.reportFieldOptions?.choices?.forEach { choice ->
            addView(createRadioButton(choice))
        }

        // The listener captures this bind's item, so events refer to the item most recently bound
        // here.
        setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, item, checkedId)
        }
    }

    private fun onRadioChecked(
        group: RadioGroup,
        item: DetailsItem.ReportDetailsItem,
        checkedId: Int
    ) {
        val id = group.findViewById<View>(checkedId) as RadioButton
        // Only a user's touch is reported. Checks made programmatically in setContent also fire
        // this listener, but the button is not pressed then. The value is the button's position,
        // so picking the third choice sends 2.0.
        id.takeIf { it.isPressed }?.let {
            onEvent(
                FormEvent.FieldChangeEvent.OnSingleChoiceChange(
                    item = item,
                    value = group.indexOfChild(it).toDouble()
                )
            )
        }
    }

    override fun showError(message: String) {
        super.showError(message)
        with(binding.tvError) {
            isVisible = true
            text = message
        }
    }

    override val titleView: TextView
        get() = binding.tvTitle

    override val descriptionView: TextView
        get() = binding.tvDescription

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    override fun enableLinks() {
        super.enableLinks()
        binding.tvError.setTextColor(colorError)
    }

    override fun bindWithData(item: DetailsItem) {
        bindItem(item as DetailsItem.ReportDetailsItem)
    }

    fun bindItem(item: DetailsItem.ReportDetailsItem) {
        bindOptions(item)
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
    }

    override fun setContent(value: Any?) {
        // The Double is truncated to a position, so 1.0 checks the button at index 1. A null or
        // non-Double value leaves every button unchecked.
        val checkedValue = (value as? Double)?.toInt()
        binding.radioGroup.apply {
            for (i in 0 until childCount) {
                val radio = getChildAt(i) as? RadioButton
                radio?.let {
                    it.isChecked = checkedValue == i
                    it.isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled
                    // 102 out of 255 is about 40% opacity, which dims the indicator of a disabled
                    // button.
                    it.buttonDrawable?.alpha = if (it.isEnabled) 255 else 102
                }
            }
        }
    }
}
