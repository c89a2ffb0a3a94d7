/*
 * Wraps an optional, mutable discussion with a loader flag; toString prints both fields.
 */
package app.discussions

import com.evrinex.core.discussions.model.Discussion

data class DiscussionItem(
    var discussion: Discussion? = null,
    val isLoader: Boolean = false,
) {
    override fun toString(): String {
        return "DiscussionItem(discussion=$discussion, isLoader=$isLoader)"
    }
}
