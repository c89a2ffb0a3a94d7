package com.evrinex.evrinex.core.widget.view.vh.contact

import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.RadioButton
import androidx.core.view.isVisible
import app.compose.AttachmentItem
import app.dashboard.state.ScreenEvent
import app.ui.binding.ContactUsEmailCardBinding
import app.ui.feed.DescriptionViewHolder
import app.util.FileResolver
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.widget.model.Widget
import com.evrinex.evrinex.core.common.utils.loadImage
import com.melaleuca.cn.R
import interfaces.MediaFileListener

/**
 * The contact-us e-mail card: the user picks one of the widget's recipients (subjects), writes a
 * message, may attach files (picked through the screen's media selector, [ScreenEvent.MediaOptionClick])
 * and sends it; the screen uploads the attachments and sends the e-mail on
 * [ScreenEvent.SendEmailButtonClick]. The card then shows that it was sent, or the error.
 */
class CUEmailWidgetVH(
    itemView: View,
    private val onEvent: (ScreenEvent) -> Unit,
) : DescriptionViewHolder(itemView) {

    private val binding = ContactUsEmailCardBinding.bind(itemView)
    private val attachments = mutableListOf<AttachmentItem>()

    private val mediaListener = object : MediaFileListener {
        override fun onMediaSelected(eventType: Int, listUri: List<Uri>) {
            val context = itemView.context
            listUri.forEach { uri ->
                val file = FileResolver(context).getFile(uri) ?: return@forEach
                val mimeType = context.contentResolver.getType(uri)
                    ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
                    ?: "application/octet-stream"
                attachments += AttachmentItem(file.name, file, mimeType)
            }
            showAttachments()
        }

        override fun onMediaCancelled() = Unit
    }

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

        // A sent e-mail empties the form; a failed one keeps it and shows the server's message.
        if (widget.emailSent) {
            binding.messageInput.text?.clear()
            attachments.clear()
        }
        binding.statusText.isVisible = widget.emailSent || !widget.errorMessage.isNullOrBlank()
        if (widget.emailSent) binding.statusText.setText(R.string.label_contact_us_success)
        else binding.statusText.text = widget.errorMessage
        showAttachments()

        binding.attachButton.setText(R.string.button_add_attachment)
        binding.attachButton.setOnClickListener { onEvent(ScreenEvent.MediaOptionClick(mediaListener)) }
        binding.sendButton.setText(R.string.label_send)
        binding.sendButton.setOnClickListener {
            val recipient = widget.data.recipients.firstOrNull { it.isChecked } ?: return@setOnClickListener
            val message = binding.messageInput.text?.toString().orEmpty()
            if (message.isBlank()) return@setOnClickListener
            onEvent(ScreenEvent.SendEmailButtonClick(EmailBody(message, recipient.id), attachments.toList(), widget))
        }
    }

    private fun showAttachments() {
        binding.attachmentsText.text = attachments.joinToString("\n") { it.fileName }
        binding.attachmentsText.isVisible = attachments.isNotEmpty()
    }
}
