package app.faq2

import com.evrinex.core.faq.model.FAQ

/**
 * Wraps the FAQ as it is in a list item; nothing is mapped or filtered.
 */
fun FAQ.toFaqItem(): FaqListItem.Faq = FaqListItem.Faq(this)
