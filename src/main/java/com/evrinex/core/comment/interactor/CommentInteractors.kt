/*
 * Groups eleven comment operations into one value, so a consumer can take all of them as a single
 * dependency. The class has no logic; its generated equality and copy work over these references.
 */
package com.evrinex.core.comment.interactor

data class CommentInteractors(
    val deleteComment: DeleteComment,
    val getDiscussionCommentReplies: GetDiscussionCommentReplies,
    val getDiscussionComments: GetDiscussionComments,
    val getDiscussionCommentsPreview: GetDiscussionCommentsPreview,
    val getTaskCommentReplies: GetTaskCommentReplies,
    val getTaskComments: GetTaskComments,
    val getTaskCommentsPreview: GetTaskCommentsPreview,
    val sendCommentToDiscussion: SendCommentToDiscussion,
    val sendCommentToTask: SendCommentToTask,
    val getPostComments: GetPostComments,
    val sendCommentToPost: SendCommentToPost,
)
