/*
 * Renders one selectable recipient row with the user's name and avatar. The avatar border is drawn
 * in the configured secondary color when the row is selected, and in dark gray otherwise. A tap
 * reports the row's adapter position through the onUserClicked callback that the creator passes
 * in.
 */
package app.chat.ui

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.items.RecipientItem
import app.ui.binding.RecipientItemBinding
import app.util.withStroke
import app.util.setFill
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecipientViewHolder(itemView: View, private val onUserClicked: (Int) -> Unit) :
    BaseViewHolder(itemView), KoinComponent {
    private val configurationsManager: ConfigurationsManager by inject()
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    /**
     * Uses the remote configuration's secondary color when every link in the chain is present,
     * else the brand_secondary resource; being lazy, it is worked out on the first selected bind
     * and then reused.
     */
    private val secondaryColor: Int by lazy {
        configuration?.config?.parameters?.colorSecondary?.value?.let {
            Color.parseColor(it)
        } ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
    }
    /**
     * The white SRC_ATOP tint is set once at creation, and recycled holders keep it across binds.
     */
    private val binding = RecipientItemBinding.bind(itemView).apply {
        this.icon.setColorFilter(Color.WHITE.srcAtopColorFilter())
    }

    fun bind(recipientItem: RecipientItem) {
        // A missing user sets the name to an empty string, so a recycled row does not keep the
        // previous name.
        binding.name.text = recipientItem.user?.fullName ?: ""
        loadImage(recipientItem.user?.avatar, binding.avatar, binding.avatar.layoutParams.width, binding.avatar.layoutParams.height)
        if (recipientItem.isSelected) {
            binding.avatarBorder.background.withStroke(secondaryColor, 1)
        } else {
            binding.avatarBorder.background.withStroke(Color.DKGRAY, 2)
            binding.avatarBorder.background.setFill(Color.TRANSPARENT)
        }
        binding.root.setOnClickListener {
            // The position is read when the tap happens, so it follows moves made after binding; a
            // detached holder reports RecyclerView.NO_POSITION, which is -1.
            onUserClicked(bindingAdapterPosition)
        }
    }
}
