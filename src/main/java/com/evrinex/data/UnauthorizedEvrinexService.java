/*
 * Retrofit endpoints for public configuration (global or per company), sign-in through the OAuth
 * token path, company lookup by email, and a file upload to a given URL. The first four return
 * Call objects that the caller executes or enqueues, while the upload is a suspending call that
 * returns the raw Response.
 */
package com.evrinex.data;

import com.evrinex.data.auth.defaultAuth.entity.AuthEntity;
import com.evrinex.data.common.entity.HydraEntityCollection;
import com.evrinex.data.config.entity.ConfigurationEntity;
import com.evrinex.data.multitenancy.entity.CompanyEntity;
import com.evrinex.data.multitenancy.entity.EmailBodyEntity;
import com.evrinex.data.user.entity.UserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UnauthorizedEvrinexService {

    /**
     * Retrofit leaves the _locale parameter out of the URL when locale is null, and
     * getCompanyConfig does the same.
     */
    @GET("api/public/config")
    Call<ConfigurationEntity> getConfiguration(@Query("_locale") String locale);

    @GET("api/public/companies/{companyId}/config")
    Call<ConfigurationEntity> getCompanyConfig(@Path("companyId") String companyId, @Query("_locale") String locale);

    @POST("oauth/v2/token")
    Call<UserEntity> defaultSignIn(@Body AuthEntity authEntity);

    @POST("api/public/companies/by_email")
    Call<HydraEntityCollection<CompanyEntity>> getCompaniesByEmail(@Body EmailBodyEntity emailEntity);


    @POST
    Object uploadFileToS3(
            @Url String url,
            @Body RequestBody file,
            Continuation<? super Response<Unit>> continuation
    );
}
