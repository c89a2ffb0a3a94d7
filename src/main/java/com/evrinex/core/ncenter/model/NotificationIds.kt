/*
 * Ids of notifications to mark as read or delete in one request.
 */
package com.evrinex.core.ncenter.model

data class NotificationIds(val ids: List<Long>?)
