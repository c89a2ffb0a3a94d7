/*
 * Reply actions: cancelling, or replying to an author at a given comment position.
 */
package zenmelin

import com.evrinex.core.profile.model.Profile

sealed class PostReplyState {

  data object CancelClicked : PostReplyState()

  data class ReplyClicked(val author: Profile, val commentPosition: Int) : PostReplyState()
}
