/*
 * Builds Android intents for email, SMS, text sharing, viewing a URI and picking content. The
 * email and SMS builders return ordered lists. Each list holds a SENDTO intent and a SEND intent
 * whose selector is that same SENDTO target. Only when there is share text does it also hold a
 * plain-text share intent carrying the same extras.
 */
package app.date

import android.content.Intent
import android.net.Uri

object IntentFactory {

    fun createEmailIntents(emailAddress: String?, shareData: String?): List<Intent> {
        val createEmailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putEmailExtras(emailAddress, shareData)
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            putEmailExtras(emailAddress, shareData)
            // The selector makes the system resolve this intent like a mailto SENDTO, so only mail
            // apps are offered, while the SEND action and its extras are what gets delivered.
            selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        }
        val shareIntent = shareData?.let { createTextShareIntent(it).putEmailExtras(emailAddress, it) }

        // listOfNotNull drops the share intent when shareData is null, so the list has two or
        // three entries.
        return listOfNotNull(createEmailIntent, emailIntent, shareIntent)
    }

    fun createViewIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            // NEW_TASK lets this intent be started from a context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = uri
        }
    }

    fun createViewAndTextIntents(shareData: String, text: String): List<Intent> {
        val action = Intent(Intent.ACTION_VIEW, Uri.parse(shareData)).apply {
            putExtra(Intent.EXTRA_TEXT, text)
        }

        val fallback = createTextShareIntent(text)

        return listOf(action, fallback)
    }

    fun createSmsIntents(phoneNumber: String?, shareData: String?): List<Intent> {
        // A null number gives "smsto:" with no recipient.
        val smsUri = Uri.parse("smsto:${phoneNumber.orEmpty()}")
        val createSmsIntent = Intent(Intent.ACTION_SENDTO, smsUri).putSmsBody(shareData)

        val smsIntent = Intent(Intent.ACTION_SEND).apply {
            putSmsBody(shareData)
            selector = Intent(Intent.ACTION_SENDTO, smsUri)
        }
        val textIntent = shareData?.let { createTextShareIntent(it).putSmsBody(it) }

        return listOfNotNull(createSmsIntent, smsIntent, textIntent)
    }

    fun createTextShareIntent(text: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
    }

    /**
     * @param accepts an array of strings containing mime-types
     * @param allowsMultipleSelection allows users to select more than one file
     * */
    internal fun createGetContentIntent(
        accepts: Array<String>? = null,
        allowsMultipleSelection: Boolean = false
    ): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            // A null or empty accepts array leaves the picker on any type.
            if (accepts != null && accepts.isNotEmpty()) {
                putExtra(Intent.EXTRA_MIME_TYPES, accepts)
            }
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowsMultipleSelection)
            addCategory(Intent.CATEGORY_OPENABLE)
        }
    }

    private fun Intent.putEmailExtras(emailAddress: String?, shareData: String?) = apply {
        // A null address still becomes a one-element array holding null.
        val emailAddressArray = arrayOf(emailAddress)
        putExtra(Intent.EXTRA_EMAIL, emailAddressArray)

        if (shareData != null) {
            putExtra(Intent.EXTRA_TEXT, shareData)
        }
    }

    private fun Intent.putSmsBody(shareData: String?) = apply {
        if (shareData != null) {
            putExtra("sms_body", shareData)
        }
    }

}
