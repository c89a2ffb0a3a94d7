package com.evrinex.evrinex.core.widget.view.vh.contact

import android.view.View
import android.widget.RadioButton
import androidx.core.view.isVisible
import app.dashboard.state.ScreenEvent
import app.ui.binding.ContactUsEmailCardBinding
import app.ui.feed.DescriptionViewHolder
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * The contact-us e-mail card: the user picks one of the widget's recipients (subjects), writes a
 * message and sends it; the screen sends the e-mail on [ScreenEvent.SendEmailButtonClick].
 */
class CUEmailWidgetVH(
    itemView: View,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {

    private val binding = ContactUsEmailCardBinding.bind(itemView)

    fun bindWidget(widget: Widget.CUEmailWidget) {
        binding.title.text = widget.title
        binding.icon.isVisible = !widget.data.icon.isNullOrBlank()
        loadImage(widget.data.icon, binding.icon, binding.icon.layoutParams.width, binding.icon.layoutParams.height)

        // One radio button per recipient; the checked one is kept on the recipient itself.
        binding.recipients.removeAllViews()
        widget.data.recipients.forEach { recipient ->
            val button = RadioButton(itemView.context).apply {
                id = View.generateViewId()
                text = recipient.title
                isChecked = recipient.isChecked
                setOnCheckedChangeListener { _, checked -> recipient.isChecked = checked }
            }
            binding.recipients.addView(button)
        }

        binding.sendButton.setOnClickListener {
            val recipient = widget.data.recipients.firstOrNull { it.isChecked } ?: return@setOnClickListener
            val message = binding.messageInput.text?.toString().orEmpty()
            if (message.isBlank()) return@setOnClickListener
            onEvent(ScreenEvent.SendEmailButtonClick(EmailBody(message, recipient.id), emptyList<Any>(), widget))
        }
    }
}
