/*
 * Binds one chat message into a recycled row. Subclasses supply the body, avatar and like views,
 * and bindChatItem fills them from a MessageItem. Collaborators are injected through Koin, and the
 * configuration, colors and drawables are resolved lazily, once per holder, then reused on every
 * rebind. Like taps go back to the adapter through onLikeClicked with the row position.
 */
package app.chat.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.MessageItem
import app.date.HtmlContentFormatter
import app.util.dpToPx
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Message
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.utils.loadImage
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseChatMessageViewHolder(
    itemView: View,
    private val onLikeClicked: ((Int, Message?) -> Unit)
) : RecyclerView.ViewHolder(itemView), KoinComponent
{

    abstract val bodyView: TextView
    abstract val avatarView: CircleImageView
    abstract val likeContainer: RelativeLayout
    abstract val likesCountView: TextView
    abstract val likeIconView: ImageView
    private val configurationsManager: ConfigurationsManager by inject()
    private val currentProfileManager: CurrentProfileManager by inject()
    private val htmlFormatter: HtmlContentFormatter by inject()

    // Read on first use only, so a holder keeps the configuration it first saw. It may be null.
    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }
    private val defaultAvatar: String? by lazy {  currentProfileManager.getCurrentUser()?.avatar }

    // A configured string such as "#RRGGBB" goes through Color.parseColor, which throws on a
    // malformed value. If any part of the chain is null, the brand_secondary resource is used
    // instead.
    protected val secondaryColor: Int by lazy {
        configuration?.config
            ?.parameters
            ?.colorSecondary
            ?.value
            ?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
    }

    private val likeActiveDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            itemView.context,
            R.drawable.like_active
        )
    }

    private val likeInactiveDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(itemView.context, R.drawable.like)
    }

    open fun bindChatItem(chatItem: MessageItem) {

        // Nothing is bound when the message or its sender is missing.
        val message = chatItem.message ?: return
        if (message.sender == null) return

        bodyView.maxWidth = computeMaxBodyWidth()
        bodyView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        // Cleared first so that a null body or a null parse result leaves no text from the message
        // this recycled row showed before.
        bodyView.text = null
        message.body?.let {
            val parsed = htmlFormatter.toSpanned(it)
            bodyView.text = parsed?.let { spanned -> spanned.trim() }
        }

        val isUserAvatarVisible = chatItem.isMine
        val shouldRenderSelfAvatar = message.sender?.avatar == null
        // My own message with no sender avatar shows the current user's avatar. Every other case
        // shows the sender's avatar, which may be null.
        val avatarUrl = if (isUserAvatarVisible && shouldRenderSelfAvatar) {
            defaultAvatar
        } else {
            message.sender?.avatar
        }

        loadImage(
            avatarUrl,
            avatarView,
            avatarView.layoutParams.width,
            avatarView.layoutParams.height
        )

        likesCountView.visibility = if (message.likesCount > 0) View.VISIBLE else View.GONE
        likesCountView.text = message.likesCount.toString()
        likeIconView.setImageDrawable(if (message.isLikedByYou) likeActiveDrawable else likeInactiveDrawable)

        likeContainer.visibility = if (chatItem.isLikeVisible) View.VISIBLE else View.GONE

        // Tinting after setImageDrawable still colors the shown icon, because the ImageView holds
        // this same drawable object.
        likeActiveDrawable?.setColorFilter(secondaryColor.srcAtopColorFilter())

        // The click is only forwarded while the message is not disabled; every click flips the flag.
        likeContainer.setOnClickListener {
            if (!message.isDisabled) {
                onLikeClicked.invoke(bindingAdapterPosition, chatItem.message)
            }
            message.isDisabled = !message.isDisabled
        }
    }

    // Takes the screen width in dp, subtracts 120 and passes the result through dpToPx. For
    // example, 1080 px at density 3 gives 360 − 120 = 240.
    private fun computeMaxBodyWidth(): Int {
        val metrics: DisplayMetrics = itemView.context.resources.displayMetrics
        return ( (metrics.widthPixels / metrics.density) - 120).toInt().dpToPx()
    }

}
