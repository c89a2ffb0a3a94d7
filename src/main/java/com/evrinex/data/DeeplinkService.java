/*
 * Suspending Retrofit call that sends a GET to any absolute URL and returns the raw Response, so
 * its status and headers stay readable.
 */
package com.evrinex.data;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DeeplinkService {
    @GET
    Object resolveRedirect(
            @Url String url,
            Continuation<? super Response<ResponseBody>> continuation
    );
}
