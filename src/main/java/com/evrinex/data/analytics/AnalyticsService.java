/*
 * Single Retrofit endpoint that records one analytics event by PUTting its body to the record path
 * of the named stream.
 */
package com.evrinex.data.analytics;

import com.evrinex.data.analytics.model.AnalyticsEventBody;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AnalyticsService {
    /**
     * The leading slash resolves this path from the host root, not under the base URL's path.
     */
    @PUT("/api/streams/{streamName}/record")
    Call<Unit> logEvent(
        @Path("streamName") String streamName,
        @Body AnalyticsEventBody body
    );
}
