/*
 * Like status: loading, a result with its count, or an error that keeps the count.
 */
package app.likes

sealed class LikeState {
    object Loading : LikeState()
    data class Completed(val isLiked: Boolean, val likesCount: Int) : LikeState()
    data class Error(val message: String, val isLiked: Boolean, val likesCount: Int) : LikeState()
}
