/*
 * Loads the selectable languages from the service and keeps the last loaded list in memory. Later
 * calls are answered from that list unless update is true or the list is empty.
 */
package com.evrinex.data.language.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.repository.LanguagesRepository
import com.evrinex.core.translate.model.Language
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

/**
 * The languages offered to the user, kept in memory after the first load; update forces a reload.
 */
class LanguagesRepositoryImpl(private val service: EvrinexService) : LanguagesRepository {

    private val languages = mutableListOf<Language>()

    override fun getLanguages(update: Boolean): ExecutionResult<List<Language>> {
        // Returns a copy, so later reloads don't change lists already handed out. An empty loaded
        // list means the next call goes to the server again.
        if (!update && languages.isNotEmpty()) return ExecutionResult.Success(languages.toList())
        return apiCall { service.getLanguages() }.toResource { collection ->
            val loaded = collection.hydraCollection.map { it.toModel() }
            // The list is replaced rather than appended to, so reloads never duplicate entries.
            languages.clear()
            languages.addAll(loaded)
            loaded
        }
    }
}
