/*
 * Holds the row for a hidden sign-up item; binding leaves the view and the item untouched.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HiddenSignUpItemBinding
import com.evrinex.core.signup.model.SignUpItem

@Suppress("EmptyFunctionBlock")
class SignUpHiddenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = HiddenSignUpItemBinding.bind(itemView)

    fun bind(item: SignUpItem.Hidden) {}
}
