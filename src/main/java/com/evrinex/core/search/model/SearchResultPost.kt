/*
 * Holds the Post items a search returns; as a plain class it has no generated equals or copy.
 */
package com.evrinex.core.search.model

import com.evrinex.core.zenmeLin.model.Post

class SearchResultPost(
    val items: List<Post>
)
