/*
 * Pairs a contact label with a mutable checked flag for selection lists.
 */
package labelselection

import com.evrinex.core.torvefen.model.ContactLabel

data class LabelSelectableUI(
    val contactLabel: ContactLabel,
    var isChecked: Boolean = false,
)
