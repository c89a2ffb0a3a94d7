/*
 * Declares Retrofit endpoints for sales scripts and digital library items. Each method takes a
 * Continuation as its last parameter, so Kotlin code calls it as a suspend function that resumes
 * with the raw Response. Item lists arrive wrapped in HydraEntityCollection.
 * getMoreSaleScriptsDLItems loads whatever URL it is given into that same type. The two POST calls
 * send a ContactBodyEntity and get a MessageEntity back, one keyed by script id and one by item
 * id.
 */
package com.evrinex.data.oppmansalesscript.remote;

import com.evrinex.data.common.entity.HydraEntityCollection;
import com.evrinex.data.torvovia.entity.TorvoViaItemEntity;
import com.evrinex.data.oppmansalesscript.entity.ContactBodyEntity;
import com.evrinex.data.oppmansalesscript.entity.MessageEntity;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryName;
import retrofit2.http.Url;

public interface SalesScriptAPI {

    @GET("/api/digital_library/search")
    Object getShareableDLItems(@Query("library") String libr, @Query("type") String type,
                               @Query("search") String search, @QueryName String qn, Continuation<? super Response<HydraEntityCollection<TorvoViaItemEntity>>> continuation);

    @GET("/api/users/me/digital_library/items?order[name]=asc")
    Object getSaleScriptsDLItems(@Query("isShareable") Boolean boolVal, @Query("type") String type,
                               @Query("name") String name, Continuation<? super Response<HydraEntityCollection<TorvoViaItemEntity>>> continuation);

    @GET
    Object getMoreSaleScriptsDLItems(@Url String url, Continuation<? super Response<HydraEntityCollection<TorvoViaItemEntity>>> continuation);

    @POST("/api/users/me/sales_scripts/{scriptId}/generate-message")
    Object getSaleScriptMessage(@Path("scriptId") String scriptId, @Body ContactBodyEntity contactBody,
                         Continuation<? super Response<MessageEntity>> continuation);

    @POST("/api/users/me/digital_library/{dlItemId}/generate-message")
    Object getRaltaNixMessage(@Path("dlItemId") Long dlItemId, @Body ContactBodyEntity contactBody,
                         Continuation<? super Response<MessageEntity>> continuation);
}
