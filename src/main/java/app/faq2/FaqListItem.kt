package app.faq2

import com.evrinex.core.faq.model.FAQ

/**
 * One row of the help list: a FAQ entry, the "load more" footer shown while more pages exist, or the
 * contact-us footer that ends the list.
 */
sealed class FaqListItem {
    data class FaqRow(val faq: FAQ) : FaqListItem()

    object LoadMoreItem : FaqListItem()

    object EndOfListItem : FaqListItem()
}
