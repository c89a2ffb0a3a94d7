package app.chat.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.evrinex.data.translate.manager.TranslationsManager
import com.melaleuca.cn.R
import config.ColorScheme
import java.time.format.DateTimeFormatter

/**
 * What the chat screens share for drawing rows: the colours, the translations, the message status
 * icons and the formats of a message's time (today), its date this year, and an older date.
 */
class ChatResources(
    context: Context,
    val translationsManager: TranslationsManager,
    val colorScheme: ColorScheme,
) {
    val sentIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_message_sent_16dp)
    val deliveredIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_message_delivered_16dp)
    val failedIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_not_delivered_16dp)

    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    val thisYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM")
    val thisYearDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, d MMMM")
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy")
}
