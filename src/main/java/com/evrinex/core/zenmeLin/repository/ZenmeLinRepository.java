/*
 * Declares feed and post calls in Kotlin suspend form: getFeed opens a feed from a list of
 * strings, and getMoreFeed continues it from a cursor.
 */
package com.evrinex.core.zenmeLin.repository;

import com.evrinex.core.zenmeLin.model.FeedResponse;
import com.evrinex.core.zenmeLin.model.Post;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.flag.model.FlagBody;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ZenmeLinRepository {


  Object getFeed(List<String> list, Continuation<? super ExecutionResult<FeedResponse>> countListener);

  Object getMoreFeed(String cursor, Continuation<? super ExecutionResult<FeedResponse>> countListener);

  /**
   * Takes the post id as a String, while markPostAsRead and reportPost take it as a long.
   */
  Object getPostDetails(String postId, Continuation<? super ExecutionResult<Post>> postListener);

  Object markPostAsRead(long postId, Continuation<? super ExecutionResult<Unit>> readListener);

  Object reportPost(long postId, FlagBody body, Continuation<? super ExecutionResult<Unit>> reportListener);

}
