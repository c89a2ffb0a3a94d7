/*
 * A list of users together with a total item count.
 */
package com.evrinex.core.participants.model

import com.evrinex.core.user.model.User

data class Participants(
    val participants: List<User>,
    val totalItems: Int
)
