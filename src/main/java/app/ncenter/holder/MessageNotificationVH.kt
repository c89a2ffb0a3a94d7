/*
 * Binds a message notification into a swipeable row that shows the sender's name in bold, followed
 * by the message body as plain text, with delete and mark-as-read buttons revealed by swiping.
 * Taps on the row and both buttons go to this holder's click handling. onItemActionDone closes the
 * swipe row after an action, and swiping raises an ItemClick event with this holder. Each bind
 * rewrites the texts, colours and image, so a recycled holder does not keep its earlier item's
 * content.
 */
package app.ncenter.holder

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.melaleuca.cn.R
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.ncenter.adapter.vh.NCenterVH
import app.ui.binding.MessageNotificationBinding
import notification.center.NCenterEvent
import org.jsoup.Jsoup
import app.util.srcAtopColorFilter
import app.util.tint

class MessageNotificationVH(
    itemView: View,
    nCenterEventsListener: (NCenterEvent) -> Unit
) : NCenterVH(
    itemView,
    nCenterEventsListener
) {

    private val binding: MessageNotificationBinding = MessageNotificationBinding.bind(itemView)

    init {
        binding.rootLayout.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.markReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        binding.swipeLayout.close()
    }

    fun bindMessageNotification(notification: NCenterItem.MessageNotification) {

        binding.messageIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)
        binding.messageLabel.text = notification.label
        bindReadMarkIcon(binding.messageReadMarkIcon, notification.readAt)
        bindTimestamp(binding.messageTimeStamp, notification.createdAt)

        binding.messageContainer.background.tint(themeColors.backgroundColor, 0)

        loadImage(
            notification.image,
            binding.messageAvatar,
            binding.messageAvatar.layoutParams.width,
            binding.messageAvatar.layoutParams.height
        )

        val message = notification.data.message
        // Jsoup parses the body as HTML and text() keeps only its readable text, so no markup
        // reaches the TextView. A null message or body becomes an empty string.
        val bodyText = Jsoup.parse(message?.body ?: "").text()
        // Joins the name parts that are present with one space and appends a colon. For example,
        // firstName "Ana" with a null lastName gives "Ana: ".
        val authorNameText =
            "${listOfNotNull(message?.author?.firstName, message?.author?.lastName).joinToString(" ")}: "

        val spannableString = SpannableString(authorNameText)

        // The bold span covers only the author prefix. SPAN_EXCLUSIVE_EXCLUSIVE stops it from
        // spreading over text appended after its end, so the body stays regular weight.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val builder = SpannableStringBuilder()
        builder.append(spannableString)
        builder.append(bodyText)
        // BufferType.SPANNABLE keeps the bold span when the text is set.
        binding.messageText.setText(builder, TextView.BufferType.SPANNABLE)

        binding.deleteButton.setBackgroundColor(themeColors.errorColor)
        binding.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        binding.markReadButton.setBackgroundColor(themeColors.primaryColor)
        binding.markReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        // Swiping is reported as an ItemClick event carrying this holder.
        binding.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
