/*
 * Treats two choices with equal titles as the same row, and redraws that row when the two objects
 * are not equal.
 */
package app.signup.dropdown

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.signup.model.SignUpChoice

internal class ChoiceDiffCallback : DiffUtil.ItemCallback<SignUpChoice>() {

    override fun areContentsTheSame(oldItem: SignUpChoice, newItem: SignUpChoice): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SignUpChoice, newItem: SignUpChoice): Boolean {
        return oldItem.title == newItem.title
    }

}
