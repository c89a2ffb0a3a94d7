/*
 * Shows a FAQ entry's title in a search row and, when the row is tapped, sends a FaqItemClick with
 * the FAQ and the holder's binding adapter position.
 */
package app.ui.holders

import android.view.View
import com.evrinex.core.faq.model.FAQ
import app.ui.binding.FaqItemBinding
import app.search.result.ItemClickEvent

class FaqViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : BaseKoinViewHolder(itemView) {
    private val binding = FaqItemBinding.bind(itemView)

    fun bind(faq: FAQ) {
        with(binding) {
            titleText.text = faq.title

            root.setOnClickListener {
                onEvent(
                    ItemClickEvent.FaqItemClick(
                        itemIndex = bindingAdapterPosition,
                        faq = faq
                    )
                )
            }
        }
    }
}
