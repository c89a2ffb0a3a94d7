/*
 * Mixes two calling styles: most methods return ExecutionResult directly, finishing their work
 * before returning, while sendCommentToPost and getPostComments take a Continuation and return
 * Object in Kotlin suspend form.
 */
package com.evrinex.core.comment.repository;

import com.evrinex.core.comment.model.Comment;
import com.evrinex.core.comment.model.CommentRequestBody;
import com.evrinex.core.comment.model.CommentsResponse;
import com.evrinex.core.common.usecase.ExecutionResult;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CommentRepository {

    ExecutionResult<List<Comment>> getDiscussionComments(long id, int limit);
    ExecutionResult<Comment> sendCommentToDiscussion(long discussionId, CommentRequestBody body);
    Object sendCommentToPost(long postId, CommentRequestBody body, Continuation<? super ExecutionResult<Comment>> commentListener);
    Object getPostComments(long postId, String sortBy, int limit, Continuation<? super ExecutionResult<CommentsResponse>> commentsListener);
    ExecutionResult<List<Comment>> getDiscussionCommentsPreview(long discussionId);
    /**
     * The after string and limit page through the replies of one comment; getTaskCommentReplies
     * takes the same pair.
     */
    ExecutionResult<List<Comment>> getDiscussionCommentReplies(long commentId, String after, int limit);

    ExecutionResult<List<Comment>> getTaskComments(long id, int limit);
    ExecutionResult<List<Comment>> getTaskCommentsPreview(long taskId);
    ExecutionResult<List<Comment>> getTaskCommentReplies(long commentId, String after, int limit);
    ExecutionResult<Comment> sendCommentToTask(long taskId, CommentRequestBody body);

    /**
     * Takes only the comment id, not the discussion, post or task it belongs to.
     */
    ExecutionResult<Unit> deleteComment(long commentId);
}
