package app.faq2

import com.evrinex.core.faq.model.FAQ

/** Wraps FAQ entries from the server as rows of the help list. */
object FaqItemFactory {
    fun toFaqItem(faq: FAQ): FaqListItem = FaqListItem.FaqRow(faq)
}
