/*
 * Shows the chat list as a paged RecyclerView list with two row kinds: chat rows and a trailing
 * loader row. Rows whose model has isLoader set get the skeleton loader layout, and every bind of
 * that row calls onLoadMore. Because ChatDiffCallback never treats a loader's contents as
 * unchanged, each submitted list that still contains a loader rebinds it and asks for the next
 * page again. Chat rows fill avatar, name, message preview, status icon, time and unread badge,
 * and forward click, delete and swipe events to the constructor callbacks.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.resources.ChatResources
import app.chats.OppChatUIModel
import app.ext.isThisYear
import app.ext.isToday
import app.ext.isYesterday
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.ui.binding.ChatListItemBinding
import app.util.setOnSafeClick
import app.util.setShimmerActive
import chat.state.MessageStatus
import com.facebook.shimmer.ShimmerFrameLayout
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.ui.FixedSwipeLayout
import config.ColorScheme

class ChatListAdapter(
    private val configuration: Configuration?,
    private val thumbor: Thumbor,
    private val chatResources: ChatResources,
    private val onItemClick: (OppChatUIModel) -> Unit,
    private val onRemoveChat: (OppChatUIModel) -> Unit,
    private val onItemSwiped: (FixedSwipeLayout) -> Unit,
    private val onLoadMore: () -> Unit
) : ListAdapter<OppChatUIModel, RecyclerView.ViewHolder>(ChatDiffCallback()) {

    /**
     * Resolved on first use; null when configuration or any link in its chain is null.
     */
    private val parameters: Parameters? by lazy {
        configuration?.config?.parameters
    }

    /**
     * Avatar URL used for contacts that have no avatar of their own.
     */
    private val defaultAvatar: String? by lazy {
        parameters?.torveFenUserDefaultAvatar?.value
    }

    private val colors: ColorScheme = chatResources.colorScheme
    private val translationsManager: TranslationsManager = chatResources.translationsManager



    /**
     * The holder type was chosen from the item's isLoader flag in getItemViewType, so a loader row
     * never reaches ChatViewHolder.bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadingViewHolder -> holder.loadMore()
            is ChatViewHolder -> holder.bind(getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_LOADING) {
            val view = inflater.inflate(R.layout.skeleton_item_chats_loading, parent, false)
            return LoadingViewHolder(view)
        }
        val binding = ChatListItemBinding.inflate(inflater, parent, false)
        return ChatViewHolder(binding)
    }

    /**
     * The shimmer runs only while the loader is on screen: attach starts it and detach stops it.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is LoadingViewHolder) {
            holder.setShimmerActive(true)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LoadingViewHolder) {
            holder.setShimmerActive(false)
        }
    }

    /**
     * Loader items map to VIEW_TYPE_LOADING (0) and all other items to VIEW_TYPE_ITEM (1);
     * onCreateViewHolder inflates a layout by this value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!getItem(position).isLoader) VIEW_TYPE_ITEM else VIEW_TYPE_LOADING
    }

    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadMore() {
            onLoadMore()
        }

        /**
         * The safe cast makes this a no-op when the inflated root is not a ShimmerFrameLayout.
         */
        fun setShimmerActive(isActive: Boolean) {
            (itemView as? ShimmerFrameLayout)?.setShimmerActive(isActive)
        }
    }

    inner class ChatViewHolder(
        private val binding: ChatListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colours are applied once per created holder, not on each bind.
         */
        init {
            binding.flDelete.setBackgroundColor(colors.deleteBackground)
            binding.cvUnreadMessages.setCardBackgroundColor(colors.cardBackground)
        }

        /**
         * Listeners are set again on every bind so that they capture the item now shown, not one
         * from a recycled row.
         */
        fun bind(item: OppChatUIModel) = with(binding) {
            val contact = item.contact
            val avatarUrl = contact?.avatar ?: defaultAvatar
            ivContactAvatar.loadThumbnail(avatarUrl, thumbor)
            tvContactName.text = contact?.fullName ?: item.phoneNumber
            tvMessageBody.text = item.lastMessage?.body
                ?: translationsManager.getTranslatedValue(R.string.label_no_messages_yet)
            bindStatusIcon(item)
            bindTime(item)
            // The badge caps at two digits: 5 shows "5" and 150 shows "99+". It is hidden when the
            // count is zero or less.
            tvUnreadMessages.text = item.unreadMessages.takeIf { it <= 99 }?.toString() ?: "99+"
            cvUnreadMessages.isVisible = item.unreadMessages > 0
            flDelete.setOnSafeClick {
                onRemoveChat(item)
                root.close(true)
            }
            chatContainer.setOnClickListener { onItemClick(item) }
            root.setSwipeListener(object : FixedSwipeLayout.SwipeListener {
                override fun onSwiped() {
                    onItemSwiped(root)
                }
            })
        }

        private fun ChatListItemBinding.bindStatusIcon(item: OppChatUIModel) {
            val message = item.lastMessage
            val status = message?.status
            val isMine = message?.isMine == true
            // Only the user's own messages show a status, and not while they are HANDLING or NEW.
            val showStatus = isMine && status != MessageStatus.HANDLING && status != MessageStatus.NEW

            ivStatus.isVisible = showStatus

            if (showStatus) {
                // DELIVERED and READ share one icon, and UNDELIVERED and FAILED share another; any
                // other status clears the drawable.
                val icon = when (status) {
                    MessageStatus.SENT -> chatResources.sentIcon
                    MessageStatus.DELIVERED, MessageStatus.READ -> chatResources.deliveredIcon
                    MessageStatus.UNDELIVERED, MessageStatus.FAILED -> chatResources.failedIcon
                    else -> null
                }

                ivStatus.setImageDrawable(icon)
            }
        }

        private fun ChatListItemBinding.bindTime(item: OppChatUIModel) {
            val message = item.lastMessage
            val status = message?.status
            val isMine = message?.isMine == true
            val isFailed = status == MessageStatus.UNDELIVERED || status == MessageStatus.FAILED

            tvStatus.run {
                // A failed message of the user's own replaces the time with a failure label in the
                // failed colour.
                if (isMine && isFailed) {
                    setTextColor(colors.failedText)
                    text = chatResources.translationsManager.getTranslatedValue(R.string.label_failed_to_send)
                } else {
                    setTextColor(colors.defaultText)
                    // Prefers the last message's date and falls back to the chat's last activity;
                    // if both are null, the text is empty.
                    val date = message?.localDate ?: item.lastActivity
                    // The order of checks matters. A date from today shows a time, yesterday shows
                    // a label, an earlier date this year uses thisYearFormatter, and older dates
                    // use dateFormatter.
                    text = when {
                        date == null -> ""
                        date.isToday() -> date.format(chatResources.timeFormatter)
                        date.isYesterday() -> translationsManager.getTranslatedValue(R.string.label_yesterday)
                        date.isThisYear() -> date.format(chatResources.thisYearFormatter)
                        else -> date.format(chatResources.dateFormatter)
                    }
                }
            }
        }

    }

    private companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_LOADING = 0
    }
}
