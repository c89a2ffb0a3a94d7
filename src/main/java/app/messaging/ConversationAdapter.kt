/*
 * Shows conversations in a RecyclerView through ListAdapter, which diffs each submitted list with
 * ConversationDiffCallback; every row uses one layout and one holder type.
 */
package app.messaging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.chat.ui.ConversationItemViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.chat.model.Conversation

class ConversationAdapter(
    private var onConversationClicked: (conversationId: Long?) -> Unit
) : ListAdapter<Conversation, ConversationItemViewHolder>(
    ConversationDiffCallback()
) {

    override fun onBindViewHolder(holder: ConversationItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationItemViewHolder {
        // The row is inflated without attaching it to the parent, since RecyclerView attaches it,
        // and each holder gets the same click callback, which receives a nullable conversation id.
        return ConversationItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false),
            onConversationClicked
        )
    }

}
