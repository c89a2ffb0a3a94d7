/*
 * Binds a received message row by running the base binding, then gives the body a received-style
 * bubble tinted with a fixed translucent color. The views come from a view binding over itemView.
 * The bubble drawable and its tint color are each loaded once per holder.
 */
package app.chat.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chat.items.MessageItem
import app.ui.binding.ReceivedMessageBinding
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Message
import de.hdodenhof.circleimageview.CircleImageView

class ReceivedMessageViewHolder(
    itemView: View,
    onLikeClicked: (Int, Message?) -> Unit
) : BaseChatMessageViewHolder(itemView, onLikeClicked) {

    private val binding = ReceivedMessageBinding.bind(itemView)

    override val bodyView: TextView = binding.body
    override val avatarView: CircleImageView = binding.avatar
    override val likeContainer: RelativeLayout = binding.like
    override val likesCountView: TextView = binding.likesCount
    override val likeIconView: ImageView = binding.likeIcon

    private val bubbleDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.bubble_messages)
    }

    private val bubbleTintColor: Int by lazy {
        ContextCompat.getColor(itemView.context, R.color.black_opacity_4)
    }

    override fun bindChatItem(chatItem: MessageItem) {
        super.bindChatItem(chatItem)
        // This runs after the base binding, so the bubble is set on every bind, and the filter is
        // reapplied each time to the same drawable object.
        binding.body.background = bubbleDrawable
        bubbleDrawable?.setColorFilter(bubbleTintColor.srcAtopColorFilter())
    }
}
