/*
 * Implements the comment repository by calling the network service for each operation and mapping
 * its reply into domain types. Each method runs inside service.run, so the service's own methods
 * are called directly on it as the receiver, wraps that call in apiCall, and converts the success
 * payload with toResource. List methods read hydraCollection and map each CommentEntity with
 * toModel. Send methods convert the request body to its entity form first. Only the post methods
 * are suspend functions.
 */
package com.evrinex.data.comment.repository

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.comment.model.CommentRequestBody
import com.evrinex.core.comment.model.CommentsResponse
import com.evrinex.core.comment.repository.CommentRepository
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.data.EvrinexService
import com.evrinex.data.comment.entity.CommentEntity
import com.evrinex.data.comment.entity.toEntity
import com.evrinex.data.common.network.refactor.apiCall

class CommentRepositoryImpl(
    private val service: EvrinexService
) : CommentRepository {

    /**
     * The success mapper discards the payload and returns Unit, so callers learn only whether the
     * delete succeeded.
     */
    override fun deleteComment(commentId: Long): ExecutionResult<Unit> = service.run {
        apiCall { deleteComment(commentId) } toResource { }
    }

    /**
     * Replies are fetched with a caller-given filter and page, unlike the top-level discussion
     * list, which takes only a page.
     */
    override fun getDiscussionCommentReplies(
        commentId: Long,
        filter: String,
        page: Int
    ): ExecutionResult<List<Comment>> = service.run {
        apiCall { getDiscussionCommentReplies(commentId, filter, page) } toResource {
            it.hydraCollection.map(CommentEntity::toModel)
        }
    }

    override fun getDiscussionComments(
        discussionId: Long,
        page: Int
    ): ExecutionResult<List<Comment>> = service.run {
        apiCall { getDiscussionComments(discussionId, page) } toResource {
            it.hydraCollection.map(CommentEntity::toModel)
        }
    }

    override fun getDiscussionCommentsPreview(discussionId: Long): ExecutionResult<List<Comment>> =
        service.run {
            // The preview reuses the paged discussion call with page 1 and keeps at most the first
            // three entries. A page of 10 gives 3, a page of 2 gives 2, and an empty page gives an
            // empty list.
            apiCall { getDiscussionComments(discussionId, page = 1) } toResource {
                it.hydraCollection
                    .take(3)
                    .map(CommentEntity::toModel)
            }
        }

    override suspend fun getPostComments(
        postId: Long,
        filter: String?,
        page: Int
    ): ExecutionResult<CommentsResponse> = service.run {
        // A null filter is replaced by an empty string before the service call.
        apiCall { getPostComments(postId, filter.orEmpty(), page) } toResource {
            // The total is taken from totalItemsCount in the reply, not from this page's size, so
            // it can exceed the number of comments returned.
            CommentsResponse(
                comments = ArrayList(it.hydraCollection.map(CommentEntity::toModel)),
                totalItems = it.totalItemsCount
            )
        }
    }

    override fun getTaskCommentReplies(
        commentId: Long,
        filter: String,
        page: Int
    ): ExecutionResult<List<Comment>> = service.run {
        apiCall { getTaskCommentReplies(commentId, filter, page) } toResource {
            it.hydraCollection.map(CommentEntity::toModel)
        }
    }

    override fun getTaskComments(
        taskId: Long,
        page: Int
    ): ExecutionResult<List<Comment>> = service.run {
        apiCall { getTaskComments(taskId, page) } toResource {
            it.hydraCollection.map(CommentEntity::toModel)
        }
    }

    override fun getTaskCommentsPreview(taskId: Long): ExecutionResult<List<Comment>> =
        service.run {
            // The task preview follows the same first-page, first-three rule as the discussion
            // preview.
            apiCall { getTaskComments(taskId, page = 1) } toResource {
                it.hydraCollection.take(3).map(CommentEntity::toModel)
            }
        }

    override fun sendCommentToDiscussion(
        discussionId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = service.run {
        // The single entity returned for the created comment is mapped to one Comment.
        apiCall { sendCommentToDiscussion(discussionId, body.toEntity()) } toResource {
            it.toModel()
        }
    }

    override suspend fun sendCommentToPost(
        postId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = service.run {
        apiCall { sendCommentToPost(postId, body.toEntity()) } toResource { it.toModel() }
    }

    override fun sendCommentToTask(
        taskId: Long,
        body: CommentRequestBody
    ): ExecutionResult<Comment> = service.run {
        apiCall { sendCommentToTask(taskId, body.toEntity()) } toResource {
            it.toModel()
        }
    }
}
