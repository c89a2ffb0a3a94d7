package com.evrinex.core.zenmeLin.repository;

import com.evrinex.core.zenmeLin.model.FeedResponse;
import com.evrinex.core.zenmeLin.model.Post;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.flag.model.FlagBody;

import java.util.List;

import jp.e0_2;

import op.e_2;

public interface ZenmeLinRepository {


  Object getFeed(List<String> list, e_2<? super ExecutionResult<FeedResponse>> countListener);

  Object getMoreFeed(String cursor, e_2<? super ExecutionResult<FeedResponse>> countListener);

  Object getPostDetails(String postId, e_2<? super ExecutionResult<Post>> postListener);

  /**
   * The post id is a long here, but getPostDetails takes a String, so callers convert between the
   * two.
   */
  Object markPostAsRead(long postId, e_2<? super ExecutionResult<e0_2>> readListener);

  Object reportPost(long postId, FlagBody body, e_2<? super ExecutionResult<e0_2>> reportListener);

}
