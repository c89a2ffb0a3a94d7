/*
 * Retrofit endpoints returning Call objects for the feed: company feed pages, next-page URLs, one
 * post, marking a post read and reporting a post.
 */
package com.evrinex.data.zenmeLin;

import com.evrinex.data.common.entity.HydraEntityCollection;
import com.evrinex.data.flag.entity.FlagBodyEntity;

import java.util.List;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface FeedAPI {
    /**
     * Each list element is sent as a repeated companies[] query parameter.
     */
    @GET("/api/company/feed")
    Call<HydraEntityCollection<PostEntity>> getFeed(@Query("companies[]") List<String> feedIds);

    @GET
    Call<HydraEntityCollection<PostEntity>> getMoreFeed(@Url String nextPageUrl);

    @GET("/api/posts/{post_id}")
    Call<PostEntity> getPostDetails(@Path("post_id") String postId);

    /**
     * This is the only path here without a leading slash, so it resolves under the base URL's
     * path.
     */
    @POST("api/posts/{post_id}/read")
    Call<Unit> markPostAsRead(@Path("post_id") long postId);

    @POST("/api/posts/{post_id}/flags")
    Call<Unit> reportPost(
            @Path("post_id") long postId,
            @Body FlagBodyEntity flagBodyEntity
    );
}
