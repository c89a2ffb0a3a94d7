/*
 * Holds a message, a numeric recipient and file UUIDs, empty by default.
 */
package com.evrinex.core.contact

data class EmailBody(var message: String,
                     var recipient: Long,
                     var fileUuids: List<String> = emptyList())
