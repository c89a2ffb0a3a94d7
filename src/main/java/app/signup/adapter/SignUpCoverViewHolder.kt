/*
 * Shows a sign-up cover image loaded from the item's URL and runs the optional action when its
 * container is tapped.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CoverSignUpItemBinding
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.evrinex.core.common.utils.loadImage

class SignUpCoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = CoverSignUpItemBinding.bind(itemView)

    fun bind(item: SignUpItem.Cover, action: (() -> Unit?)?) {
        // The view's layout height is passed as both size arguments when loading the image.
        val height = binding.signUpCover.layoutParams.height
        loadImage(item.coverUrl, binding.signUpCover, height, height)
        binding.coverContainer.setOnClickListener { action?.invoke() }
    }
}
