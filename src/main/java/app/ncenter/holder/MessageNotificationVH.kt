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

    private val x: MessageNotificationBinding = MessageNotificationBinding.bind(itemView)

    init {
        x.rootLayout.setOnClickListener(this)
        x.deleteButton.setOnClickListener(this)
        x.markReadButton.setOnClickListener(this)
    }

    override fun onItemActionDone() {
        x.swipeLayout.close()
    }

    fun bindMessageNotification(notification: NCenterItem.MessageNotification) {

        x.messageIcon.colorFilter = srcAtopColorFilter(themeColors.primaryColor)
        x.messageLabel.text = notification.label
        bindReadMarkIcon(x.messageReadMarkIcon, notification.readAt)
        bindTimestamp(x.messageTimeStamp, notification.createdAt)

        x.messageContainer.background.tint(themeColors.backgroundColor, 0)

        loadImage(
            notification.image,
            x.messageAvatar,
            x.messageAvatar.layoutParams.width,
            x.messageAvatar.layoutParams.height
        )

        val message = notification.data.message
        val bodyText = Jsoup.parse(message?.body ?: "").text()
        val authorNameText =
            "${listOfNotNull(message?.author?.firstName, message?.author?.lastName).joinToString(" ")}: "

        val spannableString = SpannableString(authorNameText)

        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val builder = SpannableStringBuilder()
        builder.append(spannableString)
        builder.append(bodyText)
        x.messageText.setText(builder, TextView.BufferType.SPANNABLE)

        x.deleteButton.setBackgroundColor(themeColors.errorColor)
        x.deleteText.text = translationsManager.getTranslationValueByKey(R.string.button_delete)

        x.markReadButton.setBackgroundColor(themeColors.primaryColor)
        x.markReadText.text = translationsManager.getTranslationValueByKey(R.string.button_read)

        x.swipeLayout.setOnSwipeListener { swipeLayout ->
            nCenterEventsListener.invoke(NCenterEvent.ItemClick(this))
        }
    }
}
