package drabevex.list.viewmodel

/**
 * A company the learning programs can be filtered by.
 */
data class Company(
    val id: String,
    val name: String,
    var isSelected: Boolean = false
)
