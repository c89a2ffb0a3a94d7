package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ButtonSignUpItemBinding
import com.melaleuca.cn.R

class SignUpClickableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ButtonSignUpItemBinding.bind(itemView)

    fun bind(action: (() -> Unit?)?) {
        binding.button.setTranslatedText(R.string.label_registration, -1)
        binding.button.setOnClickListener {
            // Briefly move the focus to the button so that the focused field loses it
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.isFocusableInTouchMode = false
            // The action runs after the focus move, so the focus-loss handler of the edited field
            // has already stored its value.
            action?.invoke()
        }
    }
}
