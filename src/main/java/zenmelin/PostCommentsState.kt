/*
 * Rows of a post details list: the post with flags for likes, reports and menu, then a header
 * carrying the comment count.
 */
package zenmelin

import com.evrinex.core.zenmeLin.model.Post

sealed class PostCommentsState {

  data class PostContent(
    val post: Post,
    val likesVisible: Boolean,
    val likesEnabled: Boolean,
    val reportsEnabled: Boolean,
    val isMenuVisible: Boolean
  ) : PostCommentsState()

  data class CommentsHeader(val commentsCount: Int) : PostCommentsState()
}
