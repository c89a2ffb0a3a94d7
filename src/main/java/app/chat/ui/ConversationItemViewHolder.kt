package app.chat.ui

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ui.binding.ConversationItemBinding
import app.util.setFill
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Conversation
import com.evrinex.core.config.model.Configuration
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.common.utils.loadImage
import org.jsoup.Jsoup
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class ConversationItemViewHolder(
    itemView: View,
    private val onConversationClicked: ((Long?) -> Unit)
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = ConversationItemBinding.bind(itemView)

    private val configurationsManager: ConfigurationsManager by inject()
    private val translationsManager: TranslationsManager by inject()
    private val userDataManager: UserDataManager by inject()

    private val configuration: Configuration? by lazy { configurationsManager.getConfiguration() }
    private val locale: Locale by lazy { translationsManager.getParsedLocale() }
     /**
      * Cached for the holder's lifetime, so a later change of user is not reflected.
      */
     private val currentUserId: Long? by lazy { userDataManager.getCurrentUser()?.id }

    val secondaryColor: Int by lazy {
        configuration?.config
            ?.parameters
            ?.colorSecondary
            ?.value
            ?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(itemView.context, R.color.brand_secondary)
    }

    fun bind(conversation: Conversation) {

        val participants = conversation.participants
        val message = conversation.lastMessage

        // More than two participants counts as a group; otherwise the single other participant is
        // shown.
        val isGroupChat = participants.size > 2

        binding.avatar.visibility = if (isGroupChat) View.GONE else View.VISIBLE
        binding.groupAvatarHolder.visibility = if (isGroupChat) View.VISIBLE else View.GONE

        if (!isGroupChat) {
            // When no participant differs from the current user, bind stops here and the text,
            // date and click listener from an earlier binding remain.
            val contact = participants.firstOrNull { it.id != currentUserId } ?: return

            binding.name.text = contact.fullName
            loadImage(contact.avatar, binding.avatar, binding.avatar.layoutParams.width, binding.avatar.layoutParams.height)
        } else {
            binding.name.setText(R.string.label_groups)
            // Only the first four participants get an avatar slot; the rest are ignored.
            participants.forEachIndexed { index, user ->
                when (index) {
                    0 -> loadImage(user.avatar, binding.groupAvatarFirst, binding.groupAvatarFirst.layoutParams.width, binding.groupAvatarFirst.layoutParams.height)
                    1 -> loadImage(user.avatar, binding.groupAvatarSecond, binding.groupAvatarSecond.layoutParams.width, binding.groupAvatarSecond.layoutParams.height)
                    2 -> loadImage(user.avatar, binding.groupAvatarThird, binding.groupAvatarThird.layoutParams.width, binding.groupAvatarThird.layoutParams.height)
                    3 -> loadImage(user.avatar, binding.groupAvatarFourth, binding.groupAvatarFourth.layoutParams.width, binding.groupAvatarFourth.layoutParams.height)
                }
            }
        }

        val messageBody = message?.body.orEmpty()
        // Jsoup strips markup so the preview is plain text; a missing last message yields an empty
        // string.
        val plainText = Jsoup.parse(messageBody).text()
        binding.lastMessage.text = plainText

        // createdAt is treated as epoch seconds; with no message or timestamp the date is blank.
        val formattedDate: CharSequence = message?.createdAt?.let { timestamp ->
            DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(timestamp), locale)
        } ?: ""

        binding.date.text = formattedDate

        // Also visible when both ids are null, since null equals null.
        binding.messageIcon.visibility =
            if (message?.sender?.id == currentUserId) View.VISIBLE else View.GONE

        val hasUnread = conversation.unreadMessages > 0
        binding.messageReadMarkIcon.visibility = if (hasUnread) View.VISIBLE else View.GONE

        // Tinted on every bind, even while the mark is hidden.
        binding.messageReadMarkIcon.background
            .setFill(secondaryColor)

        binding.root.setOnClickListener {
            onConversationClicked(conversation.id)
        }
    }
}
