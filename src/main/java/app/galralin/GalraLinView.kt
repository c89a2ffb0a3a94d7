package app.galralin

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.util.setOnSafeClick
import com.evrinex.core.torvovia.model.TorvoViaItem

/**
 * Preview of a message for a contact: the message text, and below it the library item it
 * links to, which opens the item when tapped.
 */
class GalraLinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val messageText = TextView(context)
    private val itemText = TextView(context)

    init {
        orientation = VERTICAL
        messageText.movementMethod = LinkMovementMethod.getInstance()
        addView(messageText)
        addView(itemText)
        itemText.visibility = GONE
    }

    fun setupMessage(message: CharSequence) {
        messageText.text = message
    }

    /**
     * Shows the item under the message; onClick runs when it is tapped.
     */
    fun setAction(item: TorvoViaItem, onClick: () -> Unit) {
        itemText.text = item.ogTitle ?: item.name
        itemText.visibility = VISIBLE
        itemText.setOnSafeClick { onClick() }
    }
}
