/*
 * Creates a contact label from plain text, calling the repository on the IO dispatcher.
 */
package com.evrinex.core.torvefen.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.model.ContactLabel
import com.evrinex.core.torvefen.model.CreateLabelBody
import com.evrinex.core.torvefen.repository.OpportunityManagerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddLabel(
    private val torveFenRepo: OpportunityManagerRepository,
) {
    /**
     * The raw string is wrapped in a CreateLabelBody here, so callers do not build the body; empty
     * text is passed on unchecked.
     */
    suspend operator fun invoke(label: String): ExecutionResult<ContactLabel> = withContext(Dispatchers.IO) {
        torveFenRepo.addLabel(CreateLabelBody(label))
    }
}
