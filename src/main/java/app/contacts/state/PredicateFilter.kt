package app.contacts.state

/**
 * Pairs a value predicate with an integer priority (the editor uses it as the error text's string
 * resource). This class never compares priorities itself.
 */
class PredicateFilter(
    val priority: Int,
    val predicate: (String?) -> Boolean
)
