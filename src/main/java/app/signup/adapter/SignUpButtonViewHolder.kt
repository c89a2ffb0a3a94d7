/*
 * Shows the registration button row by setting the button's label from the translated registration
 * string; it attaches no click listener.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonRegistrationBinding
import com.melaleuca.cn.R

class SignUpButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ButtonRegistrationBinding.bind(itemView)

    fun bind() {
        binding.button.setTranslatedText(R.string.label_registration, -1)
    }
}
