/*
 * Renders a chat as one list of MessageItem rows: sent messages, received messages, and a
 * load-more row. getItemViewType turns each item into a MessageViewType ordinal,
 * onCreateViewHolder turns that ordinal back into a holder, and onBindViewHolder feeds the item to
 * whichever holder type it gets. List updates go through submitList and MessageDiffCallback.
 */
package app.messaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.items.MessageItem
import app.chat.ui.ReceivedMessageViewHolder
import app.chat.ui.SentMessageViewHolder
import app.loadmore.LoadMoreButtonViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Message

class MessageAdapter(
    private val onLoadMore: () -> Unit,
    private val onLikeClicked: (position: Int, message: Message) -> Unit,
) : ListAdapter<MessageItem, RecyclerView.ViewHolder>(
    MessageDiffCallback()
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder's class; the load-more row needs no item data.
        when (holder) {
            is SentMessageViewHolder -> holder.bindChatItem(getItem(position))
            is ReceivedMessageViewHolder -> holder.bindChatItem(getItem(position))
            is LoadMoreButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The index comes from getItemViewType, so both must use this same enum; an int outside
        // its entries would throw.
        return when (MessageViewType.entries[viewType]) {
            MessageViewType.MY_MESSAGE -> {
                SentMessageViewHolder(
                    inflater.inflate(R.layout.item_message_current_user, parent, false),
                    { position, message -> message?.let { onLikeClicked(position, it) } }
                )
            }

            MessageViewType.RECEIVED_MESSAGE -> {
                ReceivedMessageViewHolder(
                    inflater.inflate(R.layout.item_message_other_user, parent, false),
                    { position, message -> message?.let { onLikeClicked(position, it) } }
                )
            }

            MessageViewType.LOADER -> {
                LoadMoreButtonViewHolder(
                    inflater.inflate(R.layout.item_message_loader, parent, false),
                    onLoadMore
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The loader flag is checked first, so a loader item is never drawn as a message even if
        // isMine is set. For example, isLoader false and isMine true gives ordinal 0, which opens
        // a SentMessageViewHolder.
        return when {
            item.isLoader -> MessageViewType.LOADER.ordinal
            item.isMine -> MessageViewType.MY_MESSAGE.ordinal
            else -> MessageViewType.RECEIVED_MESSAGE.ordinal
        }
    }

    enum class MessageViewType {
        MY_MESSAGE, RECEIVED_MESSAGE, LOADER,
    }

}
