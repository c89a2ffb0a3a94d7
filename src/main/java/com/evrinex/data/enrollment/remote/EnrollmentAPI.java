/*
 * Suspending Retrofit endpoints for enrollments: listing the user's enrollments with filters,
 * searching presenters by name, fetching market settings, and creating, deleting and marking as
 * sent the user's invite links. Every call returns the raw Response for the caller to check.
 */
package com.evrinex.data.enrollment.remote;

import com.evrinex.data.common.entity.HydraEntityCollection;
import com.evrinex.data.enrollment.entity.CreateInviteLinkEntity;
import com.evrinex.data.enrollment.entity.EnrollmentConfigEntity;
import com.evrinex.data.enrollment.entity.EnrollmentEntity;
import com.evrinex.data.enrollment.entity.EnrollmentPresenterEntity;
import com.evrinex.data.enrollment.entity.InviteLinkEntity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface EnrollmentAPI {

    /**
     * Each map entry becomes one query parameter, so keys must match the server's parameter names;
     * an empty map adds none, and a null value makes Retrofit throw.
     */
    @GET("/api/melaleuca/users/me/enrollments")
    Object getEnrollments(
            @QueryMap HashMap<String, String> filter,
            Continuation<? super Response<HydraEntityCollection<EnrollmentEntity>>> continuation
    );

    @GET("/api/melaleuca/enrollment/presenters")
    Object getPresenters(
            @Query("presenter") String presenterName,
            Continuation<? super Response<HydraEntityCollection<EnrollmentPresenterEntity>>> continuation
    );

    @GET("/api/melaleuca/users/me/enrollments/market-settings")
    Object getConfig(
            Continuation<? super Response<EnrollmentConfigEntity>> continuation
    );

    /**
     * Creation uses a melaleuca-specific path, while delete and mark-as-sent use the generic
     * enrollment-links path with the link id.
     */
    @POST("/api/users/me/enrollment-links/melaleuca")
    Object generateInviteLink(
            @Body CreateInviteLinkEntity body,
            Continuation<? super Response<InviteLinkEntity>> continuation
    );

    @DELETE("/api/users/me/enrollment-links/{linkId}")
    Object deleteLink(
            @Path("linkId") String linkId,
            Continuation<? super Response<Unit>> continuation
    );

    @POST("/api/users/me/enrollment-links/{linkId}/sent")
    Object markLinkAsSent(
            @Path("linkId") String linkId,
            Continuation<? super Response<InviteLinkEntity>> continuation
    );
}
