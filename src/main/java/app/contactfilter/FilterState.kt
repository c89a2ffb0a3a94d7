package app.contactfilter

import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.ContactType

/**
 * Only InitialState carries both lists. The checked states carry just the list that changed.
 */
sealed class FilterState {
    data class InitialState(
        val types: List<ContactType>,
        val labels: List<ContactLabel>
    ) : FilterState()

    data class TypesChecked(val types: List<ContactType>) : FilterState()
    data class LabelsChecked(val labels: List<ContactLabel>) : FilterState()
}
