/*
 * Users found by a search, held in one list.
 */
package com.evrinex.core.search.model

import com.evrinex.core.user.model.User

data class SearchResultUser(
    val items: List<User>
)
