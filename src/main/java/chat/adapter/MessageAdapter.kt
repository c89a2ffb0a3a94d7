/*
 * Displays a chat as a RecyclerView list of day headers, sent and received message bubbles, a
 * loader row and a limit-reached row. getItemViewType maps each ChatListItem to a view type,
 * onCreateViewHolder builds the matching holder, and the bind methods fill it in. Holders share
 * the colours, translations and formatters from ChatResources, and send user actions back through
 * onEvent. Partial rebinds arrive as payloads from MessageDiffCallback, each payload being the new
 * list item.
 */
package chat.adapter

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ext.isThisYear
import app.ext.isToday
import app.ext.isYesterday
import app.ext.setTint
import app.ui.binding.ChatHeaderBinding
import app.ui.binding.ReceivedMessageBinding
import app.ui.binding.RetryBinding
import app.ui.binding.SentMessageBinding
import app.util.setOnSafeClick
import app.chat.resources.ChatResources
import chat.state.ChatEvent
import chat.state.ChatListItem
import chat.state.MessageStatus
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.chat.compound.MessagesLimitReachedView

internal class MessageAdapter(
    private val screenWidth: Int,
    private val chatResources: ChatResources,
    private val onEvent: (ChatEvent) -> Unit,
) : ListAdapter<ChatListItem, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    /**
     * Read once from chatResources and shared by every holder this adapter creates.
     */
    private val chatColors = chatResources.colorScheme
    private val translationsManager = chatResources.translationsManager

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having picked the holder from the same item's type.
        // LimitReachedViewHolder falls to else because it has nothing to bind.
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(getItem(position) as ChatListItem.Header)
            is SentMessageViewHolder -> holder.bindMessage(getItem(position) as ChatListItem.MessageBody)
            is ReceivedMessageViewHolder -> holder.bindMessage(getItem(position) as ChatListItem.MessageBody)
            is RetryViewHolder -> holder.onRetryClick()
            else -> Unit
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Only the last payload is read. An empty list, or a payload that is not a list item,
        // falls through to super, which does a full bind.
        when (val payload = payloads.lastOrNull()) {
            is ChatListItem.Header -> if (holder is HeaderViewHolder) holder.bindHeader(payload)
            is ChatListItem.MessageBody -> when {
                // A payload that does not match the holder's side, such as a mine message on a
                // ReceivedMessageViewHolder, matches no branch and changes nothing.
                payload.isMine && holder is SentMessageViewHolder -> holder.bindMessage(payload)
                !payload.isMine && holder is ReceivedMessageViewHolder -> holder.bindMessage(payload)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any unknown view type, as well as VIEW_TYPE_RETRY, gets a RetryViewHolder.
        return when (viewType) {
            VIEW_TYPE_LIMIT_REACHED -> LimitReachedViewHolder(MessagesLimitReachedView(parent.context))
            VIEW_TYPE_SENT -> SentMessageViewHolder(SentMessageBinding.inflate(inflater, parent, false))
            VIEW_TYPE_RECEIVED -> ReceivedMessageViewHolder(ReceivedMessageBinding.inflate(inflater, parent, false))
            VIEW_TYPE_HEADER -> HeaderViewHolder(ChatHeaderBinding.inflate(inflater, parent, false))
            else -> RetryViewHolder(RetryBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // This when expression has no else branch, so it must cover every ChatListItem subtype and
        // adding one needs a new branch here.
        return when (val item = getItem(position)) {
            is ChatListItem.Header -> VIEW_TYPE_HEADER
            is ChatListItem.Loader -> VIEW_TYPE_RETRY
            is ChatListItem.LimitReached -> VIEW_TYPE_LIMIT_REACHED
            is ChatListItem.MessageBody -> if (item.isMine) VIEW_TYPE_SENT else VIEW_TYPE_RECEIVED
        }
    }

    companion object {
        /**
         * These values only need to be distinct; onCreateViewHolder switches on them.
         */
        private const val VIEW_TYPE_RETRY = 0
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_SENT = 2
        private const val VIEW_TYPE_RECEIVED = 3
        private const val VIEW_TYPE_LIMIT_REACHED = 4
    }

    inner class RetryViewHolder(binding: RetryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Tints the loader's spinner with the chat accent colour once, when the holder is
            // created.
            binding.progress.indeterminateTintList = ColorStateList.valueOf(chatColors.accentColor)
        }

        // Binding the loader row asks for the next page of messages.
        fun onRetryClick() {
            onEvent(ChatEvent.LoadMore)
        }
    }

    inner class HeaderViewHolder(private val binding: ChatHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindHeader(header: ChatListItem.Header) {
            // Today and yesterday use translated labels. Other dates in the current year use the
            // shorter thisYearDateFormatter, and older dates use dateFormatter.
            binding.header.text = when {
                header.localDate.isToday() -> translationsManager.getTranslatedValue(R.string.label_today)
                header.localDate.isYesterday() -> translationsManager.getTranslatedValue(R.string.label_yesterday)
                header.localDate.isThisYear() -> {
                    header.localDate.format(chatResources.thisYearDateFormatter)
                }
                else -> header.localDate.format(chatResources.dateFormatter)
            }
        }
    }

    inner class ReceivedMessageViewHolder(private val binding: ReceivedMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // With a 1080 px screen this caps the text at (1080 × 0.65) = 702 px.
            binding.tvMessage.maxWidth = (screenWidth * 0.65f).toInt() // bubble maxWidth
            binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            binding.tvMessage.setLinkTextColor(chatColors.accentColor)
            // Returns false when there is nothing to show, so the long press is not consumed.
            // Otherwise each long press shows or hides the credits line.
            binding.bubble.setOnLongClickListener {
                if (binding.tvCreditsUsed.text.isBlank()) false
                else {
                    binding.tvCreditsUsed.isVisible = !binding.tvCreditsUsed.isVisible
                    true
                }
            }
            // Forwards long presses on the text to the bubble so the same toggle runs there.
            // Returns true even when the bubble does not handle the press.
            binding.tvMessage.setOnLongClickListener {
                binding.bubble.performLongClick()
                true
            }
            setupCreditsIcon()
        }

        private fun setupCreditsIcon() {
            // setCompoundDrawablesRelative draws the icon at its current bounds, so the bounds are
            // set to the dimen_20 size first. A null drawable leaves no icon.
            val icon = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_credits_16dp)
            val iconSize = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_20)
            icon?.setBounds(0, 0, iconSize, iconSize)
            binding.tvCreditsUsed.setCompoundDrawablesRelative(icon, null, null, null)
        }

        fun bindMessage(message: ChatListItem.MessageBody) {
            binding.tvMessage.text = message.body
            binding.tvTimeStamp.text = message.localDate.format(chatResources.timeFormatter)

            // Hidden on every bind so a recycled holder does not keep a toggled state. A null or
            // non-positive credit count sets null text, which leaves the long-press toggle
            // inactive. A count of 3 shows "3".
            binding.tvCreditsUsed.isVisible = false
            binding.tvCreditsUsed.text = message.creditsUsed?.takeIf { it > 0 }?.toString()
        }
    }

    inner class SentMessageViewHolder(private val binding: SentMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listeners are set once in init, so they read this field to report whichever
         * message is bound now. Before the first bind it is null and clicks do nothing.
         */
        private var boundMessage: ChatListItem.MessageBody? = null

        init {
            // With a 1080 px screen this caps the text at (1080 × 0.6) = 648 px.
            binding.tvMessage.maxWidth = (screenWidth * 0.6f).toInt() // bubble maxWidth
            binding.bubble.setCardBackgroundColor(chatColors.highlightColor)
            binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            binding.tvMessage.setLinkTextColor(chatColors.accentColor)
            binding.tvSentError.setTextColor(chatColors.errorTextColor)
            binding.ivError.setTint(chatColors.errorIconColor())
            binding.pbSending.indeterminateTintList = ColorStateList.valueOf(chatColors.accentColor)
            binding.ivError.setOnSafeClick {
                boundMessage?.let { onEvent(ChatEvent.OnErrorEvent(it)) }
            }
            binding.tvSentError.setOnSafeClick {
                boundMessage?.let { onEvent(ChatEvent.OnErrorEvent(it)) }
            }
            binding.bubble.setOnLongClickListener {
                if (binding.tvCreditsUsed.text.isBlank()) false
                else {
                    binding.tvCreditsUsed.isVisible = !binding.tvCreditsUsed.isVisible
                    true
                }
            }
            binding.tvMessage.setOnLongClickListener {
                binding.bubble.performLongClick()
                true
            }
            setupCreditsIcon()
        }

        fun bindMessage(message: ChatListItem.MessageBody) {
            this.boundMessage = message

            // FAILED and UNDELIVERED show the error icon and text with different labels. HANDLING
            // shows the progress bar and hides the timestamp. Any other status shows none of
            // these.
            val hasFailed = message.status == MessageStatus.FAILED
            val noDelivered = message.status == MessageStatus.UNDELIVERED
            val handlingError = message.status == MessageStatus.HANDLING

            bindStatus(message.status)
            binding.pbSending.isVisible = handlingError
            binding.ivError.isVisible = hasFailed || noDelivered
            binding.tvSentError.isVisible = hasFailed || noDelivered
            // Reset for the same reasons as in the received holder.
            binding.tvCreditsUsed.isVisible = false
            binding.tvCreditsUsed.text = message.creditsUsed?.takeIf { it > 0 }?.toString()
            val messageError = when {
                hasFailed -> translationsManager.getTranslatedValue(R.string.label_message_failed_send_try_again)
                noDelivered -> translationsManager.getTranslatedValue(R.string.label_message_not_delivered)
                else -> null
            }

            binding.tvSentError.text = messageError
            binding.tvTimeStamp.isVisible = !handlingError
            binding.tvMessage.text = message.body
            binding.tvTimeStamp.text = message.localDate.format(chatResources.timeFormatter)
        }

        private fun setupCreditsIcon() {
            val icon = ContextCompat.getDrawable(binding.root.context, R.drawable.ic_credits_16dp)
            val iconSize = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_20)
            icon?.setBounds(0, 0, iconSize, iconSize)
            binding.tvCreditsUsed.setCompoundDrawablesRelative(icon, null, null, null)
        }

        private fun bindStatus(status: MessageStatus?) {
            // SENT gets the sent icon, and DELIVERED or READ get the delivered icon. Any other
            // status, including null, hides the icon.
            val isMessageStatus = status == MessageStatus.SENT
                    || status == MessageStatus.DELIVERED
                    || status == MessageStatus.READ
            if (isMessageStatus) {
                binding.ivStatus.setImageResource(
                    if (status == MessageStatus.SENT) R.drawable.ic_message_sent_16dp
                    else R.drawable.ic_message_delivered_16dp,
                )
            }
            binding.ivStatus.isVisible = isMessageStatus
        }
    }

    /**
     * Wraps a view built in code. It has no binding and nothing to bind.
     */
    inner class LimitReachedViewHolder(view: MessagesLimitReachedView) : RecyclerView.ViewHolder(view)
}
