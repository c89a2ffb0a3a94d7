package app.faq2

import com.evrinex.core.faq.model.FAQ

/** What the FAQ list reports to its screen: a row tapped, the "contact us" row, or retry paging. */
sealed class FAQEvent {
    data class OpenFaq(val faq: FAQ) : FAQEvent()
    data object ContactUs : FAQEvent()
    /** Raised by the loader row: load the next page. */
    data object Retry : FAQEvent()
}
