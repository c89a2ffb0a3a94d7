/*
 * Binds one choice to a radio-button row. A click anywhere on the row copies the radio button's
 * current state into the bound item. The row then reports that same item to the listener.
 */
package app.signup.dropdown

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDropDownSingleBinding
import com.evrinex.core.signup.model.SignUpChoice

internal class SingleChoiceViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = ItemDropDownSingleBinding.bind(itemView)

    fun bind(item: SignUpChoice, l: ((SignUpChoice) -> Unit)?) {
        binding.radioButton.text = item.title
        // A null isChecked is shown as unchecked.
        binding.radioButton.isChecked = item.isChecked ?: false
        itemView.setOnClickListener { onCheckedChanged(item, binding, l, it) }
    }

    private fun onCheckedChanged(
        choice: SignUpChoice,
        binding: ItemDropDownSingleBinding,
        l: ((SignUpChoice) -> Unit)?,
        view: View
    ) {
        // Mutates the object given at bind time; the dialog then clears every other row in single
        // mode.
        choice.isChecked = binding.radioButton.isChecked
        l?.invoke(choice)
    }
}
