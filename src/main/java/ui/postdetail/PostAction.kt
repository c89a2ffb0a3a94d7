/*
 * Click events that a post content row passes to the adapter's callback.
 */
package ui.postdetail

sealed class PostAction {
    data object OnMenuClick : PostAction()
    data object OnLikeClick : PostAction()
}
