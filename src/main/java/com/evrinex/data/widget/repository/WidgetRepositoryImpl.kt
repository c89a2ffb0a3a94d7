/*
 * Adapts EvrinexService calls to the domain WidgetRepository. Each method wraps one service call
 * in apiCall and maps the response with toResource, which turns the hydraCollection entries into
 * domain models through toModel.
 */
package com.evrinex.data.widget.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.contact.EmailBody
import com.evrinex.core.widget.model.CommissionsStatement
import com.evrinex.core.widget.model.Widget
import com.evrinex.core.widget.repository.WidgetRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.contact.toEntity

class WidgetRepositoryImpl(
    private val evrinexService: EvrinexService,
) : WidgetRepository {
    /**
     * Copies hydraCollection with toList before mapping, as the badge variant does;
     * getCommissionsStatements maps the collection directly.
     */
    override fun getWidgets(id: Long, location: String): ExecutionResult<List<Widget>> =
        apiCall { evrinexService.getWidgets(id, location) }
            .toResource { it.hydraCollection.toList().map { it.toModel() } }

    override fun getUsersBadgeWidget(id: Long): ExecutionResult<List<Widget>> =
        apiCall { evrinexService.getUsersBadgeWidget(id) }
            .toResource { it.hydraCollection.toList().map { it.toModel() } }

    /**
     * The empty mapper drops the response body, so success carries only Unit.
     */
    override fun sendEmail(emailBody: EmailBody): ExecutionResult<Unit> =
        apiCall { evrinexService.sendEmail(emailBody.toEntity()) }
            .toResource {}

    override fun getCommissionsStatements(): ExecutionResult<List<CommissionsStatement>> =
        apiCall { evrinexService.getCommissionsStatements() }
            .toResource { it.hydraCollection.map { it.toModel() } }
}
