/*
 * Type tags for comments, one per target kind: post, channel and task.
 */
package com.evrinex.data.comment.entity;

public final class FirebaseCommentKt {
    public static final String COMMENT_TYPE_POST = "post";
    public static final String COMMENT_TYPE_CHANNEL = "channel";
    public static final String COMMENT_TYPE_TASK = "task";
}
