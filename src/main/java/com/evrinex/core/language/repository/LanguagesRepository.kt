/*
 * Contract for listing the available languages, with an update flag passed through to the
 * implementation.
 */
package com.evrinex.core.language.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.translate.model.Language

interface LanguagesRepository {
    fun getLanguages(update: Boolean): ExecutionResult<List<Language>>
}
