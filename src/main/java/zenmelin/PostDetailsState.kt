/*
 * Post details screen states: loading, an error with an optional message, a loaded list of
 * PostCommentsState rows, or a reported post.
 */
package zenmelin

import com.evrinex.core.zenmeLin.model.Post

sealed class PostDetailsState {
  data object Loading : PostDetailsState()
  data class Error(val message: String?) : PostDetailsState()
  data class PostDetailsLoaded(val postDetailsListModel: List<PostCommentsState>) : PostDetailsState()
  data class PostReported(val post: Post) : PostDetailsState()
}
