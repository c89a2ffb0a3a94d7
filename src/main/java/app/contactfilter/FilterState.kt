/*
 * Filter selection states: the initial one carries both types and labels, and each later one
 * carries only the list that was changed.
 */
package app.contactfilter


sealed class FilterState {
    data class InitialState(
        val types: List<ContactFilter>,
        val labels: List<ContactFilter>
    ) : FilterState()

    data class TypesChecked(val types: List<ContactFilter>) : FilterState()
    data class LabelsChecked(val labels: List<ContactFilter>) : FilterState()
}
