/*
 * Declares widget operations: loading widgets for an id and scope, loading commission statements,
 * loading an id's badge widgets and sending an email, each wrapped in an ExecutionResult, with
 * Unit for the email.
 */
package com.evrinex.core.widget.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.contact.EmailBody;
import com.evrinex.core.widget.model.CommissionsStatement;
import com.evrinex.core.widget.model.Widget;

import java.util.List;

import kotlin.Unit;

public interface WidgetRepository {
    ExecutionResult<List<Widget>> getWidgets(long id, String scope);

    ExecutionResult<List<CommissionsStatement>> getCommissionsStatements();

    ExecutionResult<List<Widget>> getUsersBadgeWidget(long id);

    ExecutionResult<Unit> sendEmail(EmailBody emailBody);
}
