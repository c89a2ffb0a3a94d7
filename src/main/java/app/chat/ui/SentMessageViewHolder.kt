/*
 * Binds a sent message row by running the base binding, then backs the body with the sent-style
 * bubble tinted with the configured secondary color. The bubble is loaded once per holder and
 * shares its tint with the active like icon.
 */
package app.chat.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.items.MessageItem
import app.ui.binding.SentMessageBinding
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Message
import de.hdodenhof.circleimageview.CircleImageView

class SentMessageViewHolder(
    itemView: View,
    onLikeClicked: (Int, Message?) -> Unit
) : BaseChatMessageViewHolder(itemView, onLikeClicked) {
    private val binding = SentMessageBinding.bind(itemView)

    override val bodyView: TextView = binding.body
    override val avatarView: CircleImageView = binding.avatar
    override val likeContainer: RelativeLayout = binding.like
    override val likesCountView: TextView = binding.likesCount
    override val likeIconView: ImageView = binding.likeIcon

    private val bubbleDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.bubble_messages_sent
        )
    }

    override fun bindChatItem(chatItem: MessageItem) {
        super.bindChatItem(chatItem)
        binding.body.background = bubbleDrawable
        // secondaryColor comes from the base class, so the bubble follows the configured value or
        // the brand fallback.
        bubbleDrawable?.setColorFilter(secondaryColor.srcAtopColorFilter())
    }
}
