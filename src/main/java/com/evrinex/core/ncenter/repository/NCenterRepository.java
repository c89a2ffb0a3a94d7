/*
 * Declares blocking calls to fetch NCenterTypes and to fetch one page of NCenterItem filtered by a
 * list of type strings. It also declares calls to delete, or mark as read, the items named in a
 * NotificationIds value.
 */
package com.evrinex.core.ncenter.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.ncenter.model.NCenterItem;
import com.evrinex.core.ncenter.model.NCenterTypes;
import com.evrinex.core.ncenter.model.NotificationIds;

import java.util.List;

import kotlin.Unit;

public interface NCenterRepository {
    ExecutionResult<NCenterTypes> getNCenterItemTypes();
    ExecutionResult<List<NCenterItem>> getNCenterItems(int page, List<String> types);
    ExecutionResult<Unit> deleteNotifications(NotificationIds ids);
    ExecutionResult<Unit> markAsRead(NotificationIds ids);
}
