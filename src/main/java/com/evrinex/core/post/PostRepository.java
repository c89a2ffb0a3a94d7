/*
 * A suspending post-detail lookup by id; its continuation resolves to Unit, so no post data is
 * returned.
 */
package com.evrinex.core.post;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface PostRepository {

    Object getPostDetails(String postId, Continuation<? super Unit> continuation);
}
