/*
 * Binds one choice to a check-box row. A click anywhere on the row copies the check box's current
 * state into the bound item. The row then reports that same item to the listener.
 */
package app.signup.dropdown

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDropDownMultipleBinding
import com.evrinex.core.signup.model.SignUpChoice

internal class MultipleChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemDropDownMultipleBinding.bind(itemView)

    fun bind(item: SignUpChoice, l: ((SignUpChoice) -> Unit)?) {

        binding.checkBox.text = item.title
        // A null isChecked is shown as unchecked.
        binding.checkBox.isChecked = item.isChecked ?: false
        itemView.setOnClickListener { onCheckedChanged(item, binding, l, it) }
    }

    private fun onCheckedChanged(
        choice: SignUpChoice,
        binding: ItemDropDownMultipleBinding,
        l: ((SignUpChoice) -> Unit)?,
        view: View
    ) {
        // Mutates the object given at bind time, which the dialog submitted as a copy of the
        // original choice.
        choice.isChecked = binding.checkBox.isChecked
        l?.invoke(choice)
    }
}
