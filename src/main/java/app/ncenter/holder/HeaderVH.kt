/*
 * Shows a section header row: one label and a button whose taps go to the holder itself, which the
 * base class handles as a click listener.
 */
package app.ncenter.holder

import android.view.View
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.HeaderBinding
import notification.center.NCenterEvent

internal class HeaderVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(itemView, nCenterEventsListener) {

    private val binding: HeaderBinding = HeaderBinding.bind(itemView)

    init {
        binding.headerButton.setOnClickListener(this)
    }

    /**
     * The header row has no swipe layout, so there is nothing to close after an action.
     */
    override fun onItemActionDone() {
        // do nothing
    }

    fun bindHeader(notification: NCenterItem.Header) = with(binding) {
        headerLabel.text = notification.label
    }
}
