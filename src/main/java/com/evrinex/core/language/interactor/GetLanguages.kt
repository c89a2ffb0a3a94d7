/*
 * Runs the repository's language lookup on the IO dispatcher and returns its result unchanged.
 */
package com.evrinex.core.language.interactor

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.repository.LanguagesRepository
import com.evrinex.core.translate.model.Language
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetLanguages(
    private val repository: LanguagesRepository
) {
    /**
     * As an operator invoke, it is called as getLanguages(); update defaults to false.
     */
    suspend operator fun invoke(update: Boolean = false): ExecutionResult<List<Language>> {
        return withContext(Dispatchers.IO) {
            repository.getLanguages(update)
        }
    }
}
