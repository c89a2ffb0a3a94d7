package app.contacts.state

import com.evrinex.core.torvefen.model.Contact

/**
 * Pairs a contact predicate with an integer priority. This class never compares priorities itself.
 */
class PredicateFilter(
    val priority: Int,
    val predicate: (Contact) -> Boolean
)
